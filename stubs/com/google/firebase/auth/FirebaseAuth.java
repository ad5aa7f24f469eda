// Stand-in for Firebase Authentication's FirebaseAuth, which is not served here. Accounts (email and
// password, or a Google id token) are kept locally for the running app; results come back through
// real Tasks.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Every Task handed back here is already complete, whereas Firebase Authentication completes them
 * later, after its servers reply.
 */
public class FirebaseAuth {
    /** The signed-in user, or null. */
    private FirebaseUser currentUser;
    private final Map<String, FirebaseUser> accountsByEmail = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();

    public static FirebaseAuth getInstance() {
        return FirebaseApp.getInstance().get(FirebaseAuth.class, FirebaseAuth::new);
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        // A null or empty email or password becomes a failed Task here, whereas Firebase
        // Authentication throws IllegalArgumentException at the call.
        String key = key(email);
        if (!key.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The email address is badly formatted."));
        }
        // A short password fails with the plain credentials exception, whereas Firebase uses its
        // subclass FirebaseAuthWeakPasswordException.
        if (password == null || password.length() < 6) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The password must be 6 characters long or more."));
        }
        if (accountsByEmail.containsKey(key)) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("The email address is already in use by another account."));
        }
        FirebaseUser user = new FirebaseUser(newUid(), email.trim(), "password");
        accountsByEmail.put(key, user);
        passwords.put(key, password);
        return signedIn(user);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String key = key(email);
        FirebaseUser user = accountsByEmail.get(key);
        if (user == null) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("There is no user record corresponding to this email."));
        }
        if (!user.providers.contains("password") || !passwords.get(key).equals(password)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The password is invalid for this email."));
        }
        return signedIn(user);
    }

    /** Signs in with a Google credential; the account is found, or made, by the token's email. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        Map<String, String> claims = credential.claims();
        String email = claims.get("email");
        if (email == null) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The supplied credential is malformed."));
        }
        FirebaseUser user = accountsByEmail.get(key(email));
        if (user == null) {
            user = new FirebaseUser(newUid(), email, credential.getProvider());
            accountsByEmail.put(key(email), user);
        } else if (!user.providers.contains(credential.getProvider())) {
            user.providers.add(credential.getProvider());
        }
        return signedIn(user);
    }

    public Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
        FirebaseUser user = accountsByEmail.get(key(email));
        List<String> methods = user == null ? new ArrayList<>() : new ArrayList<>(user.providers);
        return Tasks.forResult(new SignInMethodQueryResult(methods));
    }

    /** Accepted (and dropped: no mail leaves this machine) for a known address. */
    public Task<Void> sendPasswordResetEmail(String email) {
        if (!accountsByEmail.containsKey(key(email))) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("There is no user record corresponding to this email."));
        }
        return Tasks.forResult(null);
    }

    public void signOut() {
        currentUser = null;
    }

    private Task<AuthResult> signedIn(FirebaseUser user) {
        currentUser = user;
        return Tasks.forResult(new AuthResult());
    }

    private static String key(String email) {
        return email == null ? "" : email.trim().toLowerCase();
    }

    private static String newUid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    }
}
