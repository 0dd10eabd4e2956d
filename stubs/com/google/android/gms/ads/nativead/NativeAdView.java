// Stand-in for the Mobile Ads NativeAdView: a frame that keeps the asset views it is given.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Unlike the Mobile Ads NativeAdView, the setters here only store the views and the ad, so no
 * clicks or impressions are tracked.
 */
public class NativeAdView extends FrameLayout {
    private View advertiser, body, callToAction, headline, icon, price, starRating, store;
    private MediaView media;
    private a_2 nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View a() { return advertiser; }
    public View b() { return body; }
    public View c() { return callToAction; }
    public View d() { return headline; }
    public View e() { return icon; }
    public MediaView f() { return media; }
    public View g() { return price; }
    public View h() { return starRating; }
    public View i() { return store; }
    public void j(View v) { advertiser = v; }
    public void k(View v) { body = v; }
    public void l(View v) { callToAction = v; }
    public void m(View v) { headline = v; }
    public void n(View v) { icon = v; }
    public void o(MediaView v) { media = v; }
    /** setNativeAd */
    public void p(a_2 ad) { nativeAd = ad; }
    public void q(View v) { price = v; }
    public void r(View v) { starRating = v; }
    public void s(View v) { store = v; }
}
