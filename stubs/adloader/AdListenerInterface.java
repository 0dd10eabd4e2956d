// Stand-in for the Mobile Ads IAdListener binder interface (the member the ad loaders call).
package adloader;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdListenerInterface extends IInterface {
    void onAdFailedToLoad(int errorCode) throws RemoteException;
}
