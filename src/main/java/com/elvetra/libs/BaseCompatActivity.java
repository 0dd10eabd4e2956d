/*
 * Loads a native ad into a given container, at most once per 41 seconds for each activity class,
 * and destroys the held native ad when the activity is destroyed. showAd checks its inputs and the
 * stored per-class time, records the new time, then builds a loader with a renderer bound to the
 * container, default video options and a logging listener, and starts it with a request from
 * AdManager.
 */
package com.elvetra.libs;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.nativead.NativeAd;

import ads.NativeLoader;
import ads.VideoConfig;
import app.helper.AdManager;
import nativeads.NativeConfig;

public class BaseCompatActivity extends AppCompatActivity {
	protected NativeAd nativeAd;

	public final void showAd(final ViewGroup container, final String adUnitId, final int nativeAdType) {
		if (isFinishing() || container == null || adUnitId == null || adUnitId.equals("")) return;

		// The key is "time_" plus the local class name, so each subclass has its own limit; a
		// missing key reads as 0, so the first call passes. Example: a call exactly 41000 ms after
		// the last one is still skipped.
		if ((System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(this).getLong("time_" +
				getLocalClassName(), 0L)) <= 41000L)
			return;

		// The time is saved before loading starts, so a request that later fails still blocks the
		// next one for the full interval.
		final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		editor.putLong("time_" + getLocalClassName(), System.currentTimeMillis());
		editor.apply();

		NativeLoader.Builder builder = new NativeLoader.Builder(this, adUnitId);
		builder.setLoadedListener(new NativeAdRenderer(this, nativeAdType, container));

		VideoConfig.Builder videoConfigBuilder = new VideoConfig.Builder();
		videoConfigBuilder.setDefaults();
		VideoConfig adOptions = videoConfigBuilder.build();
		NativeConfig.Builder adLoaderOption = new NativeConfig.Builder();
		adLoaderOption.setVideoConfig(adOptions);
		builder.setOptions(adLoaderOption.build());
		builder.setAdListener(new AdLogCallback());
		NativeLoader adLoader = builder.build();
		getPackageName();
		adLoader.load(AdManager.buildAdRequest());
	}

	@Override
	protected void onDestroy() {
		if (nativeAd != null) {
			nativeAd.destroy();
			// Clearing the field keeps a second onDestroy path from destroying the same ad again.
			nativeAd = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
