/*
 * Stand-in for FirebaseUI Auth (com.firebaseui:firebase-ui-auth), a sign-in service that can't be
 * reached here: its sign-in intent opens SignInActivity, a plain screen of this stand-in.
 */
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

public class AuthUI {

    private static final AuthUI instancia = new AuthUI();

    public static AuthUI getInstance() {
        return instancia;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    /** Signs out of FirebaseAuth; the task is complete once it has. */
    public Task<Void> signOut(Context context) {
        FirebaseAuth.getInstance().signOut();
        return Tasks.forResult(null);
    }

    public static class SignInIntentBuilder {

        public Intent build() {
            try {
                Context aplicacion = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                return new Intent(aplicacion, SignInActivity.class);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No running app to sign in to", e);
            }
        }
    }
}
