// Stand-in for the Mobile Ads NativeAd under the name the code uses: a plain placeholder ad (headline, body, button).
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import ads.VideoController;

public class a_2 extends NativeAd {
    private final VideoController videoController = new VideoController();
    private boolean destroyed;

    /** OnNativeAdLoadedListener */
    public interface c {
        void a(a_2 nativeAd);
    }

    /** NativeAd.Image */
    public abstract static class Image {
        public abstract Drawable a();
    }

    /** MediaContent */
    public final class MediaContent {
        public VideoController a() {
            return videoController;
        }
    }

    private final MediaContent mediaContent = new MediaContent();

    @Override
    public void destroy() {
        destroyed = true;
    }

    /** destroy */
    public void a() {
        destroy();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /** getAdvertiser */
    public String b() {
        return null;
    }

    /** getBody */
    public String c() {
        return "Placeholder ad";
    }

    /** getCallToAction */
    public String d() {
        return "Open";
    }

    /** getHeadline */
    public String e() {
        return "Ad";
    }

    /** getIcon */
    public Image f() {
        return null;
    }

    /** getMediaContent */
    public MediaContent g() {
        return mediaContent;
    }

    /** getPrice */
    public String h() {
        return null;
    }

    /** getStarRating */
    public Double j() {
        return null;
    }

    /** getStore */
    public String k() {
        return null;
    }
}
