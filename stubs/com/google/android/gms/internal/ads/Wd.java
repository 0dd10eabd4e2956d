// Stand-in for the Mobile Ads interstitial loader (R8 name Wd): f(request, callback) hands on to the interstitial stand-in x0.a_2.
package com.google.android.gms.internal.ads;

import android.content.Context;

import callbacks.InterstitialLoadCallback;

public final class Wd {
    private final Context context;
    private final String adUnitId;

    public Wd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void f(n0.e_2 request, InterstitialLoadCallback callback) {
        x0.a_2.b(context, adUnitId, request, callback);
    }
}
