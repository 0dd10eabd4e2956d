// Stand-in for the Mobile Ads listener stub (R8 name Vb): t4(binder) is asInterface for Wb (a remote listener).
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public final class Vb {
    public static Wb t4(IBinder binder) {
        return binder == null ? null : () -> binder;
    }
}
