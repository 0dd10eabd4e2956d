// Stand-in for the Mobile Ads listener stub (R8 name Td): t4(binder) is asInterface for Vd (a remote listener).
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public final class Td {
    public static Vd t4(IBinder binder) {
        return binder == null ? null : () -> binder;
    }
}
