/*
 * Stand-in for Firebase Storage's UploadTask (not served here): copies a file into the local
 * store on the main thread, after the listeners have been added, reporting its progress, then its
 * success or its failure.
 */
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class UploadTask {

    private final List<OnSuccessListener<? super TaskSnapshot>> exito = new ArrayList<>();
    private final List<OnFailureListener> fallo = new ArrayList<>();
    private final List<OnProgressListener<? super TaskSnapshot>> progreso = new ArrayList<>();

    UploadTask(File origen, File destino) {
        // The copy runs on the main thread, unlike Firebase, which uploads in the background; a
        // listener added after the copy has run gets no call here, whereas Firebase still calls
        // one added after the task ends.
        new Handler(Looper.getMainLooper()).post(() -> subir(origen, destino));
    }

    private void subir(File origen, File destino) {
        long total = origen.length();
        long enviados = 0;
        destino.getParentFile().mkdirs();
        try (InputStream entrada = new FileInputStream(origen);
             OutputStream salida = new FileOutputStream(destino)) {
            byte[] bloque = new byte[8192];
            for (int leidos; (leidos = entrada.read(bloque)) > 0; ) {
                salida.write(bloque, 0, leidos);
                enviados += leidos;
                for (OnProgressListener<? super TaskSnapshot> listener : progreso) {
                    listener.onProgress(new TaskSnapshot(enviados, total));
                }
            }
        } catch (IOException e) {
            destino.delete();
            for (OnFailureListener listener : fallo) {
                listener.onFailure(e);
            }
            return;
        }
        for (OnSuccessListener<? super TaskSnapshot> listener : exito) {
            listener.onSuccess(new TaskSnapshot(enviados, total));
        }
    }

    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        exito.add(listener);
        return this;
    }

    public UploadTask addOnFailureListener(OnFailureListener listener) {
        fallo.add(listener);
        return this;
    }

    public UploadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        progreso.add(listener);
        return this;
    }

    public static class TaskSnapshot {

        private final long transferidos;
        private final long total;

        TaskSnapshot(long transferidos, long total) {
            this.transferidos = transferidos;
            this.total = total;
        }

        public long getBytesTransferred() {
            return transferidos;
        }

        public long getTotalByteCount() {
            return total;
        }
    }
}
