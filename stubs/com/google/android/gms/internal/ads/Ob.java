// Stand-in for the Mobile Ads listener stub (R8 name Ob): t4(binder) is asInterface for Pb (a remote listener).
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public final class Ob {
    public static Pb t4(IBinder binder) {
        return binder == null ? null : () -> binder;
    }
}
