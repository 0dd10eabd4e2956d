// Stand-in for the Mobile Ads no-fill ad loader that AdLoaderBuilderImpl builds: ads aren't rebuilt, so every load fails (AdFailedRunnable).
package adloader;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.internal.client.zzl;

final class AdLoaderHolder extends AdLoaderStub {
    final AdLoaderBuilderImpl builder;

    AdLoaderHolder(AdLoaderBuilderImpl builder) {
        this.builder = builder;
    }

    @Override
    public String getAdUnitId() {
        return null;
    }

    @Override
    public String getMediationAdapterClassName() {
        return null;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void loadAd(zzl request) {
        new Handler(Looper.getMainLooper()).post(new AdFailedRunnable(this));
    }

    @Override
    public void loadAds(zzl request, int count) {
        new Handler(Looper.getMainLooper()).post(new AdFailedRunnable(this));
    }
}
