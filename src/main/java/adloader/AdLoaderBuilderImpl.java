/*
 * Builder whose only stored setting is the ad listener; every other setter from AdLoaderBuilder
 * accepts its arguments and keeps nothing. build and createLoader each return a new AdLoaderHolder
 * bound to this builder, and AdFailedRunnable later reads the listener back through the static
 * getAdListener to report a failed load.
 */
package adloader;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.internal.ads.Jb;
import com.google.android.gms.internal.ads.Mb;
import com.google.android.gms.internal.ads.Pb;
import com.google.android.gms.internal.ads.Sb;
import com.google.android.gms.internal.ads.Vd;
import com.google.android.gms.internal.ads.Wb;
import com.google.android.gms.internal.ads.Zb;
import com.google.android.gms.internal.ads.zzbef;
import com.google.android.gms.internal.ads.zzbkr;

public final class AdLoaderBuilderImpl extends AdLoaderBuilderStub {

    /**
     * Null until setAdListener is called; the stub passes null when the incoming binder is null,
     * which clears any earlier listener.
     */
    private AdListenerInterface listener;

    /**
     * Static package-level accessor that lets AdFailedRunnable read the listener without a public
     * getter; it returns the live field, so the most recently set listener wins.
     */
    static AdListenerInterface getAdListener(AdLoaderBuilderImpl builder) {
        return builder.listener;
    }

    @Override
    public final void setAdListener(AdListenerInterface listener) {
        this.listener = listener;
    }

    @Override
    public final void addCustomTemplateAd(String str, Sb templateListener, @Nullable Pb clickListener) {

    }

    @Override
    public final void setNativeAdListener(Mb nativeListener) {

    }

    @Override
    public final void setAppInstallAdListener(Jb appInstallListener) {

    }

    @Override
    public final void setContentAdListener(Zb contentListener) {

    }

    @Override
    public final void setNativeAdOptions(zzbef options) {

    }

    @Override
    public final void setCorrelationIdProvider(CorrelationIdProvider provider) {

    }

    @Override
    public final void setPublisherAdViewOptions(PublisherAdViewOptions options) {

    }

    @Override
    public final void setVideoOptions(zzbkr options) {

    }

    @Override
    public final void setAdViewListener(Wb viewListener, zzq adSize) {

    }

    @Override
    public final void setAdManagerAdViewOptions(AdManagerAdViewOptions options) {

    }

    @Override
    public final void setOnCustomClickListener(Vd customClickListener) {

    }

    /**
     * Gives the same result as build: a new holder on each call, with every holder sharing this
     * builder and therefore the same listener.
     */
    public final AdLoader createLoader() {
        return new AdLoaderHolder(this);
    }

    @Override
    public final AdLoader build() {
        return new AdLoaderHolder(this);
    }
}
