/*
 * Stand-in for Firebase Storage's StorageReference (not served here): a file in the local store.
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;

public class StorageReference {

    private final File archivo;

    StorageReference(File archivo) {
        this.archivo = archivo;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(new File(archivo, pathString));
    }

    /** Copies the file of a file:// Uri into the store. */
    public UploadTask putFile(Uri uri) {
        return new UploadTask(new File(uri.getPath()), archivo);
    }

    /** The stored copy's Uri, once it is uploaded. */
    public Task<Uri> getDownloadUrl() {
        if (archivo.isFile()) {
            return Tasks.forResult(Uri.fromFile(archivo));
        }
        return Tasks.forException(new FileNotFoundException("Object does not exist at location " + archivo));
    }
}
