/*
 * Stand-in for Firebase Storage (com.google.firebase:firebase-storage), which no registry here
 * serves: a working store of files in the app's own folder files/firebase-storage.
 */
package com.google.firebase.storage;

import android.content.Context;

import java.io.File;

public class FirebaseStorage {

    private final File carpeta;

    private FirebaseStorage(File carpeta) {
        this.carpeta = carpeta;
    }

    public static FirebaseStorage getInstance() {
        try {
            Context aplicacion = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return new FirebaseStorage(new File(aplicacion.getFilesDir(), "firebase-storage"));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running app to store files for", e);
        }
    }

    public StorageReference getReference(String location) {
        return new StorageReference(new File(carpeta, location));
    }
}
