/*
 * Stand-in for Firebase Realtime Database's DatabaseError (not served here). The in-memory
 * database reports no errors: the class is there for the listeners' signature.
 */
package com.google.firebase.database;

public class DatabaseError {
}
