// Stand-in for the Mobile Ads IAdListener proxy: sends onAdFailedToLoad to a remote listener.
package adloader;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.M6;

final class AdListenerProxy extends M6 implements AdListenerInterface {
    AdListenerProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.client.IAdListener");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Parcel data = f0();
        data.writeInt(errorCode);
        x1(2, data);
    }
}
