// Stand-in for the Mobile Ads listener stub (R8 name Lb): t4(binder) is asInterface for Mb (a remote listener).
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public final class Lb {
    public static Mb t4(IBinder binder) {
        return binder == null ? null : () -> binder;
    }
}
