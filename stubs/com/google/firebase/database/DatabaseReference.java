// Stand-in for the Firebase Realtime Database reference: child paths and setValue with a completion listener (a_2).
package com.google.firebase.database;

public final class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path + "/" + name);
    }

    /** setValue(value, completionListener) */
    public void c(Object value, a_2 listener) {
        database.values.put(path, value);
        if (listener != null) listener.a(null);
    }

    /** CompletionListener */
    public interface a_2 {
        void a(V1.a_2 error);
    }
}
