// Stand-in for Firebase Authentication's FirebaseUser under its obfuscated name r5.h_2, as the type
// of FirebaseAuth.f that the callers read.
package r5;

public abstract class h_2 extends com.google.firebase.auth.FirebaseUser {
}
