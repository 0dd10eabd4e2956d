// Stand-in for the Mobile Ads logger (R8 name Kj): h warns, e reports an error.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class Kj {
    public static void h(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void e(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
