// Stand-in for the Mobile Ads NativeAd (the base of the obfuscated a_2 the renderer uses).
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public abstract void destroy();
}
