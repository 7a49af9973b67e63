/*
 * Stand-in for Firebase Authentication (a sign-in service, not served by any registry here).
 * Nobody is ever signed in to it, so signing out has nothing to end.
 */
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public void signOut() {
    }
}
