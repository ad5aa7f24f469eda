// Stand-in for Firebase Authentication's AuthCredential, which is not served here. It carries an id
// token whose middle part is base64 JSON claims (email, name), as a Google id token does.
package com.google.firebase.auth;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AuthCredential {
    private final String provider;
    private final String idToken;

    AuthCredential(String provider, String idToken) {
        this.provider = provider;
        this.idToken = idToken;
    }

    public String getProvider() {
        return provider;
    }

    Map<String, String> claims() {
        Map<String, String> claims = new HashMap<>();
        try {
            String[] parts = idToken.split("\\.");
            JSONObject json = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String k = keys.next();
                claims.put(k, json.optString(k));
            }
        } catch (Exception e) {
            // A malformed token has no claims.
        }
        return claims;
    }
}
