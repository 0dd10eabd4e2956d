// Stand-in for the Mobile Ads listener stub (R8 name Rb): t4(binder) is asInterface for Sb (a remote listener).
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public final class Rb {
    public static Sb t4(IBinder binder) {
        return binder == null ? null : () -> binder;
    }
}
