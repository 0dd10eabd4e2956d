// Stand-in for the Mobile Ads internal parcelable zzen (two ints and a text), as adloader.ParcelCreator builds it.
package com.google.android.gms.ads.internal.client;

public final class zzen {
    private final int first;
    private final int second;
    private final String text;

    public zzen(int first, int second, String text) {
        this.first = first;
        this.second = second;
        this.text = text;
    }
}
