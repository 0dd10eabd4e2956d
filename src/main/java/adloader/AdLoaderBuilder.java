/*
 * Contract for configuring an ad loader with listeners and options and then calling build to get
 * the AdLoader. AdLoaderBuilderStub maps each method to a transaction code, and
 * AdLoaderBuilderImpl implements them.
 */
package adloader;

import android.os.IInterface;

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

public interface AdLoaderBuilder extends IInterface {

    /**
     * clickListener may be null; for a binder call, the id and both listeners all come from
     * transaction 5.
     */
    void addCustomTemplateAd(String str, Sb templateListener, @Nullable Pb clickListener);

    AdLoader build();

    void setAdListener(AdListenerInterface listener);

    void setAdManagerAdViewOptions(AdManagerAdViewOptions options);

    /**
     * The listener and the zzq size arrive together in one transaction, code 8, so they are set as
     * a pair.
     */
    void setAdViewListener(Wb listener, zzq adSize);

    void setAppInstallAdListener(Jb listener);

    void setContentAdListener(Zb listener);

    void setCorrelationIdProvider(CorrelationIdProvider provider);

    void setNativeAdListener(Mb listener);

    void setNativeAdOptions(zzbef options);

    void setOnCustomClickListener(Vd listener);

    void setPublisherAdViewOptions(PublisherAdViewOptions options);

    void setVideoOptions(zzbkr options);

}
