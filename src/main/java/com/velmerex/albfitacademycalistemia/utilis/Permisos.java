/*
 * Checks and requests the two external-storage runtime permissions on behalf of the activity it is
 * given.
 */
package com.velmerex.albfitacademycalistemia.utilis;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions the app uses: external storage, for the .xls export and the picked images.
 */
public class Permisos {

    private static final String[] PERMISOS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private final Activity activity;

    public Permisos(Activity activity) {
        this.activity = activity;
    }

    public void solicitarPermisos() {
        if (!verificar()) {
            // Both permissions are requested together, and only when at least one is missing; the
            // answer reaches the activity's onRequestPermissionsResult with request code 1.
            ActivityCompat.requestPermissions(activity, PERMISOS, 1);
        }
    }

    public boolean verificar() {
        // Returns false at the first permission not granted, so true means both are granted.
        for (String permiso : PERMISOS) {
            if (ContextCompat.checkSelfPermission(activity, permiso) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
