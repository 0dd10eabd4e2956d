// Stand-in for Firebase Realtime Database's snapshot constant class (R8 name b_2) behind Node.o.
package com.google.firebase.database.snapshot;

public final class b_2 {
}
