// Stand-in for Firebase Authentication's AuthResult, which is not served here.
package com.google.firebase.auth;

public class AuthResult {
}
