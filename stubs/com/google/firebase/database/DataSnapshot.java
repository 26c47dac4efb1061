/* Stand-in for the Firebase Realtime Database client, which no registry here serves. */
package com.google.firebase.database;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** Lists as ArrayList, objects as HashMap, other values as they are; null where nothing is. */
    public Object getValue() {
        return value;
    }
}
