/* Stand-in for the Firebase Realtime Database client, which no registry here serves. */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    /**
     * A plain RuntimeException, unlike the SDK's DatabaseException.
     */
    public RuntimeException toException() {
        return new RuntimeException(message);
    }
}
