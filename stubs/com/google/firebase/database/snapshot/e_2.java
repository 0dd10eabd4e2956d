// Stand-in for Firebase Realtime Database's empty-node class (R8 name e_2); k() returns the empty node.
package com.google.firebase.database.snapshot;

public final class e_2 {
    public static Node k() {
        return g_2.a(null);
    }
}
