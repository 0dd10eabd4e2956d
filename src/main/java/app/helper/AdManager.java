/*
 * Builds and shows ads. createBanner sizes an adaptive-width banner to its holder and attaches it.
 * showInterstitial and loadInterstitial keep one interstitial in a static field, which the load
 * callback fills and InterstitialAdCallback clears. Banner creation and interstitial loading both
 * stop while adConfig is null, so it must be set first. Every request comes from buildAdRequest
 * with a G content rating extra, and interstitial loads are throttled through
 * AppSettings.lastAdLoadTime.
 */
package app.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdView;
import com.elvetra.libs.R;

import ads.TestDeviceRegistry;
import callbacks.InterstitialLoadCallback;
import app.data.AppPrefs;

public final class AdManager {
    /**
     * Null means no ad is ready. It is set by the load callback and cleared by
     * InterstitialAdCallback, by a failed show and at the start of each load.
     */
    static x0.a_2 interstitialAd;
    /**
     * Wall-clock millis of the last successful load. It stays 0 until the first load, which turns
     * off the one-hour age check in showInterstitial.
     */
    private static long interstitialLoadTime;
    public static TestDeviceRegistry adConfig;

    public static AdView createBanner(final Activity activity, final ViewGroup adView_holder) {
        // Each missing prerequisite returns null without touching any view.
        if (adView_holder == null) return null;
        if (activity == null) return null;
        final String banner_id = activity.getString(R.string.banner_id);
        if (banner_id == null) return null;
        if (adConfig == null) return null;
        // The holder's parent is hidden rather than the holder itself, so the whole ad area
        // collapses. This needs the holder to have a ViewGroup parent.
        if (AppPrefs.isPurchased(activity) || !AppUtils.isNetworkAvailable(activity) || banner_id.equals("")) {
            ((ViewGroup) adView_holder.getParent()).setVisibility(View.GONE);
            return null;
        }

        AdView adView = new AdView(activity);

        final Display display = activity.getWindowManager().getDefaultDisplay();
        final DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        final float density = outMetrics.density;
        final float width_adholder = adView_holder.getWidth(); // Width of adviewholder
        final int real_ad_width_dip;
        // A holder that is not laid out yet reports width 0, so the screen width is used. For
        // example, 1080 px at density 2.75 gives 392 dp after truncation.
        if (width_adholder == 0) real_ad_width_dip = (int) (outMetrics.widthPixels / density);
        else real_ad_width_dip = (int) (width_adholder / density);
        final n0.f_2 banner_size = n0.f_2.a(activity, real_ad_width_dip);
        adView.g(banner_size);

        adView.h(banner_id);
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adView.f(new BannerAdCallback(adView_holder));
        // The holder is made visible and emptied before the new AdView is added, so calling this
        // again replaces the banner instead of stacking a second one.
        adView_holder.setVisibility(View.VISIBLE);
        adView_holder.removeAllViews();
        adView_holder.addView(adView);
        final String packageName = activity.getPackageName();

        adView.c(buildAdRequest());
        return adView;
    }

    public static void showInterstitial(final Activity activity) {
        // With no cached ad, a load starts and nothing is shown, so the first call after startup
        // never displays an ad.
        if (interstitialAd == null) {
            loadInterstitial(activity);
            return;
        }
        // The age is measured in whole seconds. An ad loaded 3700 s ago exceeds 3600 and is
        // reloaded instead of shown.
        if (interstitialLoadTime > 0 && (System.currentTimeMillis() - interstitialLoadTime) / 1000 > 60 * 60) {
            loadInterstitial(activity);
            return;
        }
        try {
            if (interstitialAd != null) {
                interstitialAd.e(activity);
                final AppSettings appSettings = AppSettings.getInstance(activity);
                appSettings.showCount = 1;
            }
        } catch (final Exception ignored) {
            // Any exception while showing drops the cached ad, so the next call starts a fresh
            // load.
            interstitialAd = null;
        }
    }

    public static n0.e_2 buildAdRequest() {
        final Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");

        final n0.e_2.a_2 builder = new n0.e_2.a_2();
        builder.b(extras);
        return builder.c();
    }

    private static void loadInterstitial(final Context context) {
        if (context == null) return;
        if (AppPrefs.isPurchased(context)) return;
        if (adConfig == null) return;
        // At most one load starts per 40 s. A call 30000 ms after the previous attempt is ignored.
        // The timestamp is stored before the request, so a failed load also starts the wait.
        if (System.currentTimeMillis() - AppSettings.getInstance(context).lastAdLoadTime > 40 * 1000) {
            AppSettings.getInstance(context).lastAdLoadTime = System.currentTimeMillis();
            // Clearing first means that a showInterstitial call made while this request is pending
            // finds no ad and goes through the load path.
            interstitialAd = null;
            final String unitId = context.getString(R.string.interstitial_id);
            final String packageName = context.getPackageName();
            x0.a_2.b(context, unitId, buildAdRequest(), new InterstitialLoadCallback() {
                @Override
                public final void b(@NonNull final Object ad) {
                    // On success the object is stored, its load time is stamped for the one-hour
                    // check, and InterstitialAdCallback is attached so the field is cleared later.
                    interstitialAd = (x0.a_2) ad;
                    interstitialLoadTime = System.currentTimeMillis();
                    interstitialAd.c(new InterstitialAdCallback());
                }

                @Override
                public final void a(@NonNull final n0.i_2 loadAdError) {
                    interstitialAd = null;
                }
            });
        }
    }
}
