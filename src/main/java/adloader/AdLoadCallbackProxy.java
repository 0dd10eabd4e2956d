/*
 * Sends AdLoadCallback events across a binder under the IAdLoadCallback descriptor. Each method
 * uses the transaction code that AdLoadCallbackStub decodes: 1 for loaded and 2 for failed.
 */
package adloader;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.M6;
import com.google.android.gms.internal.ads.O6;

public final class AdLoadCallbackProxy extends M6 implements AdLoadCallback {

    @Override
    public final void onAdLoadFailed(zze error) {
        Parcel data = f0();
        // The error is the only argument written into the parcel, which matches the single read
        // the stub makes for code 2.
        O6.d(data, error);
        x1(2, data);
    }

    @Override
    public final void onAdLoaded() {
        x1(1, f0());
    }

    AdLoadCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdLoadCallback");
    }
}
