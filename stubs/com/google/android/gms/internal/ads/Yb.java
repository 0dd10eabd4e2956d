// Stand-in for the Mobile Ads listener stub (R8 name Yb): t4(binder) is asInterface for Zb (a remote listener).
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public final class Yb {
    public static Zb t4(IBinder binder) {
        return binder == null ? null : () -> binder;
    }
}
