// Stand-in for the Mobile Ads crash reporter (R8 name ch): a(context).b(error, where) logs the error.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public final class ch {
    private static final ch INSTANCE = new ch();

    public static ch a(Context context) {
        return INSTANCE;
    }

    public void b(Throwable error, String where) {
        Log.e("Ads", where, error);
    }
}
