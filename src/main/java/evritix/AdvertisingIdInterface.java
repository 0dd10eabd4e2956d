/*
 * Declares the three binder calls a client can make to the advertising ID service; each may throw
 * RemoteException if the call fails.
 */
package evritix;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdInterface extends IInterface {
    public String getId() throws RemoteException;

    public boolean isLimitAdTrackingEnabled() throws RemoteException;

    public boolean isLimitAdTrackingEnabledNoFlag() throws RemoteException;
}
