// Stand-in for Firebase Realtime Database's range-merge parameters (R8 name o_2): start path, end path, snapshot value.
package com.google.firebase.database.connection;

import java.util.List;

public interface o_2 {
    List<String> a();

    List<String> b();

    Object c();
}
