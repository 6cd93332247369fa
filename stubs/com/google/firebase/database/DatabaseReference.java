/*
 * Stand-in for Firebase Realtime Database's DatabaseReference (not served here): a path in the
 * in-memory tree of FirebaseDatabase.
 */
package com.google.firebase.database;

public class DatabaseReference {

    private final FirebaseDatabase database;
    final String ruta;

    DatabaseReference(FirebaseDatabase database, String ruta) {
        this.database = database;
        this.ruta = FirebaseDatabase.normalizar(ruta);
    }

    /** The last segment of the path; null at the root. */
    String getKey() {
        String[] segmentos = FirebaseDatabase.segmentos(ruta);
        return segmentos.length == 0 ? null : segmentos[segmentos.length - 1];
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, ruta + "/" + pathString);
    }

    /** Writes a String, number, Boolean, Map or model object; null removes the value. */
    public void setValue(Object value) {
        database.escribir(ruta, value);
    }

    /** Removes the value and everything under it. */
    public void removeValue() {
        database.escribir(ruta, null);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.entregar(this, listener);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.escuchar(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.dejar(listener);
    }

    /** The whole tree is local, so every path is always synced. */
    public void keepSynced(boolean keepSynced) {
    }
}
