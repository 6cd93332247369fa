/*
 * Stand-in for the Facebook SDK's LoginManager, a sign-in service that can't be reached here: it
 * keeps the asked permissions as its only state, and logOut clears them.
 */
package com.facebook.login;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LoginManager {

    private static final LoginManager instancia = new LoginManager();

    private final List<String> permisos = new ArrayList<>();

    public static LoginManager getInstance() {
        return instancia;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        permisos.clear();
        permisos.addAll(permissions);
    }

    public void logOut() {
        permisos.clear();
    }
}
