/*
 * Callback contract for one ad load that ends either loaded or failed with a zze error.
 */
package adloader;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zze;

public interface AdLoadCallback extends IInterface {

    void onAdLoadFailed(zze error);

    void onAdLoaded();

}
