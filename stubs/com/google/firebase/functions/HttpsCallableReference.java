// Stand-in for Cloud Functions for Firebase's HttpsCallableReference, which is not served here.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class HttpsCallableReference {
    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    public Task<HttpsCallableResult> call(Object data) {
        try {
            // Real calls take any JSON value; a non-Map throws here.
            return Tasks.forResult(new HttpsCallableResult(FoodData.answer(name, (Map<?, ?>) data)));
        } catch (FirebaseFunctionsException e) {
            return Tasks.forException(e);
        }
    }
}
