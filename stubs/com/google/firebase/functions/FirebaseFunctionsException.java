// Stand-in for Cloud Functions for Firebase's FirebaseFunctionsException, which is not served here.
package com.google.firebase.functions;

import com.google.firebase.FirebaseException;

public class FirebaseFunctionsException extends FirebaseException {
    /**
     * The real enum also has codes such as INTERNAL and UNAVAILABLE.
     */
    public enum Code { NOT_FOUND, INVALID_ARGUMENT }

    private final Code code;
    private final Object details;

    public FirebaseFunctionsException(String message, Code code, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }

    public Code getCode() {
        return code;
    }

    public Object getDetails() {
        return details;
    }
}
