// Stand-in for the Mobile Ads listener stub (R8 name Ib): t4(binder) is asInterface for Jb (a remote listener).
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public final class Ib {
    public static Jb t4(IBinder binder) {
        return binder == null ? null : () -> binder;
    }
}
