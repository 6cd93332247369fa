/*
 * Stand-in for Firebase Auth (com.google.firebase:firebase-auth), a sign-in service that can't be
 * reached here: it only holds the user that the FirebaseUI stand-in signed in.
 */
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth instancia = new FirebaseAuth();

    private FirebaseUser usuario;

    public static FirebaseAuth getInstance() {
        return instancia;
    }

    public FirebaseUser getCurrentUser() {
        return usuario;
    }

    public void updateCurrentUser(FirebaseUser user) {
        usuario = user;
    }

    public void signOut() {
        usuario = null;
    }
}
