// Stand-in for Firebase Realtime Database: an in-process tree of values (nothing leaves the machine).
package com.google.firebase.database;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    final Map<String, Object> values = new ConcurrentHashMap<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** The value stored at a path ("a/b/c"), or null. */
    public Object getValue(String path) {
        return values.get(path);
    }
}
