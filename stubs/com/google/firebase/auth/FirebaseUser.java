/*
 * Stand-in for Firebase Auth's FirebaseUser (not reachable here): the signed-in user's profile.
 */
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {

    private final String uid;
    private final String nombre;
    private final String correo;
    private final String telefono;
    private final Uri foto;

    /**
     * Unlike Firebase Auth, whose FirebaseUser is abstract and comes only from sign-in, this stub
     * takes the profile directly.
     */
    public FirebaseUser(String uid, String nombre, String correo, String telefono, Uri foto) {
        this.uid = uid;
        this.nombre = nombre;
        this.correo = correo;
        this.telefono = telefono;
        this.foto = foto;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return nombre;
    }

    public String getEmail() {
        return correo;
    }

    public String getPhoneNumber() {
        return telefono;
    }

    public Uri getPhotoUrl() {
        return foto;
    }
}
