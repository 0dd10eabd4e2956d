/*
 * Fills a native ad into a container of a BaseCompatActivity when the a_2.c callback a delivers
 * one. If the activity is finishing, destroyed or changing configuration, the ad only has a called
 * on it. Otherwise the ad is stored in activity.nativeAd and the ad_unified_2 layout is inflated.
 * Each asset view is bound to the NativeAdView, and each optional asset is filled in or hidden
 * depending on whether its getter returns null. The view then replaces the container's contents,
 * and the previously stored ad gets a called on it last.
 */
package com.elvetra.libs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.nativead.a_2;

import ads.VideoController;

final class NativeAdRenderer implements a_2.c {
    final BaseCompatActivity activity;
    /**
     * textColor is applied to the headline. buttonBackground is the call-to-action background and
     * is always main_button_2, because the constructor sets it.
     */
    final int buttonBackground, textColor;
    /**
     * All of its children are removed and replaced by the new ad view on each delivered ad.
     */
    final ViewGroup container;
    @Override
    public void a(@NonNull a_2 nativeAd) {
        // The activity is going away, so the ad is released instead of shown
        if (activity.isFinishing() || activity.isDestroyed() || activity.isChangingConfigurations()) {
            nativeAd.a();
            return;
        }
        // The previous ad is held in a local before the field is overwritten, so a can still be
        // called on it once the new view is in place.
        a_2 oldNativeAd = (a_2) activity.nativeAd;
        activity.nativeAd = nativeAd;
        // Inflated with no parent; the container adds it at the end.
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified_2, null);
        // The asset views are bound before the fill-in steps below, which read them back from
        // adView through its getters.
        adView.o((MediaView) adView.findViewById(R.id.ad_media));
        TextView headlineView = (TextView) adView.findViewById(R.id.ad_headline);
        headlineView.setTextColor(textColor);
        adView.m(headlineView);
        adView.k(adView.findViewById(R.id.ad_body));
        adView.l(adView.findViewById(R.id.ad_call_to_action));
        adView.n(adView.findViewById(R.id.ad_app_icon));
        adView.q(adView.findViewById(R.id.ad_price));
        adView.r(adView.findViewById(R.id.ad_stars));
        adView.s(adView.findViewById(R.id.ad_store));
        adView.j(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.d()).setText(nativeAd.e());
        // The media view receives g() unconditionally, with no null check as the optional assets
        // get.
        adView.f().a(nativeAd.g());
        // Optional assets are hidden when the ad does not provide them
        if (nativeAd.c() == null) {
            adView.b().setVisibility(View.INVISIBLE);
        } else {
            adView.b().setVisibility(View.VISIBLE);
            ((TextView) adView.b()).setText(nativeAd.c());
        }
        if (nativeAd.d() == null) {
            adView.c().setVisibility(View.INVISIBLE);
        } else {
            Button actionButton = (Button) adView.c();
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(nativeAd.d());
            actionButton.setBackgroundResource(buttonBackground);
        }
        if (nativeAd.f() == null) {
            // Only a missing icon uses GONE and so gives up its layout space; the other missing
            // assets use INVISIBLE and keep theirs.
            adView.e().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.e()).setImageDrawable(nativeAd.f().a());
            adView.e().setVisibility(View.VISIBLE);
        }
        if (nativeAd.h() == null) {
            adView.g().setVisibility(View.INVISIBLE);
        } else {
            adView.g().setVisibility(View.VISIBLE);
            ((TextView) adView.g()).setText(nativeAd.h());
        }
        if (nativeAd.k() == null) {
            adView.i().setVisibility(View.INVISIBLE);
        } else {
            adView.i().setVisibility(View.VISIBLE);
            ((TextView) adView.i()).setText(nativeAd.k());
        }
        if (nativeAd.j() == null) {
            adView.h().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.h()).setRating(nativeAd.j().floatValue());
            adView.h().setVisibility(View.VISIBLE);
        }
        if (nativeAd.b() == null) {
            adView.a().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.a()).setText(nativeAd.b());
            adView.a().setVisibility(View.VISIBLE);
        }
        // Runs after every asset has been filled in and its visibility set.
        adView.p(nativeAd);
        VideoController videoController = nativeAd.g().a();
        // The do-nothing EmptyVideoCallback is only registered when the controller's a() returns
        // true.
        if (videoController.a()) {
            videoController.b(new EmptyVideoCallback());
        }
        // Clearing first leaves exactly one ad view in the container; setting it VISIBLE
        // afterwards shows it even if it was hidden.
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
        // On the first delivered ad the field was empty, so nothing is called.
        if (oldNativeAd != null) {
            oldNativeAd.a();
        }
    }
    NativeAdRenderer(BaseCompatActivity activity, int textColor, ViewGroup container) {
        this.activity = activity;
        this.textColor = textColor;
        buttonBackground = R.drawable.main_button_2;
        this.container = container;
    }
}
