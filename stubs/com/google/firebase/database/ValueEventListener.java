/*
 * Stand-in for Firebase Realtime Database's ValueEventListener (not served here).
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    /** The in-memory database never cancels a listener; the method is kept for the callers. */
    void onCancelled(DatabaseError error);
}
