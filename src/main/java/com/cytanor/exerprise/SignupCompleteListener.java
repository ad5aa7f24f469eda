/*
 * Handles the result of creating an account. On success, it posts a signup event with the user's
 * email and names to an event-tracking endpoint on a new thread, clears the activity's signing-in
 * flag and saves the new user's profile. On failure, it logs the error. For an email that is
 * already in use, it looks up that email's sign-in methods; otherwise, it shows an error that
 * depends on whether the device is online.
 */
package com.cytanor.exerprise;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import util.AppUtils;

public final class SignupCompleteListener implements OnCompleteListener {

    public final MaiA activity;
    public final String email;
    public final String firstName;
    public final String lastName;
    public final String password;

    public SignupCompleteListener(MaiA activity, String email, String firstName, String lastName, String password) {
        this.activity = activity;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.password = password;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            OkHttpClient client = new OkHttpClient();
            // JSONObject.quote adds the surrounding quotes and escapes quotes and backslashes, so
            // a name that contains either one still yields valid JSON.
            String params = "{\"token\": \"YOUR_KLAVIYO_PUBLIC_API_KEY\", \"event\": \"Signup\", \"customer_properties\": {\"$email\": " + JSONObject.quote(email) + ",\"$first_name\":" + JSONObject.quote(firstName) + ",\"$last_name\": " + JSONObject.quote(lastName) + ",\"policy_agreed\":\"true\"}}";
            String contentType = "application/json";
            okhttp3.RequestBody postBody = okhttp3.RequestBody.create(MediaType.parse(contentType), params);

            Request.Builder builder = new Request.Builder();

            builder.url("https://a.klaviyo.com/api/track");
            builder.method("POST", postBody);
            builder.addHeader("Accept", "text/html");
            builder.addHeader("Content-Type", "application/x-www-form-urlencoded");

            Request request = builder.build();

            // The request runs on its own thread, so this callback goes on to the profile save
            // without waiting for the network.
            Thread networkThread = new Thread(new NetworkCallRunnable(client, request, 0));
            networkThread.start();

            // After a successful create, this code expects a signed-in user; a null user would
            // throw at getUid.
            FirebaseUser user = activity.firebaseAuth.getCurrentUser();
            activity.isSigningIn = false;
            MaiA.saveNewUserProfile(activity, user.getUid(), firstName, lastName, email, password);
        } else {
            Log.w(activity.logTag, "Signup Error:", task.getException());
            // The collision's message is passed to SignInCompleteListener, together with the
            // sign-in method lookup for the same email.
            if (task.getException() instanceof FirebaseAuthUserCollisionException) {
                String emailError = ((FirebaseAuthException) task.getException()).getMessage();

                activity.firebaseAuth.fetchSignInMethodsForEmail(email).addOnCompleteListener(new SignInCompleteListener(activity, emailError, true));
            } else if (AppUtils.isConnected(activity)) {
                activity.showSignUpError("Error creating user: " + task.getException());
            } else {
                activity.showSignUpError("Error creating user: Not connected to internet. Please try again.");
            }
        }
    }
}
