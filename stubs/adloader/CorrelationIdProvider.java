// Stand-in for the Mobile Ads ICorrelationIdProvider binder (a remote one, as AdLoaderBuilderStub wraps it).
package adloader;

import android.os.IBinder;

import com.google.android.gms.internal.ads.M6;

public class CorrelationIdProvider extends M6 {
    public CorrelationIdProvider(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.client.ICorrelationIdProvider");
    }
}
