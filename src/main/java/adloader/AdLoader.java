/*
 * Binder-facing contract for an ad loader; AdLoaderStub maps its methods to transaction codes 1 to
 * 5, and either string getter may return null.
 */
package adloader;

import android.os.IInterface;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzl;

public interface AdLoader extends IInterface {

    @Nullable
    String getAdUnitId();

    @Nullable
    String getMediationAdapterClassName();

    boolean isReady();

    void loadAd(zzl request);

    /**
     * For a binder call, count is the int read after the request in transaction 5.
     */
    void loadAds(zzl request, int count);

}
