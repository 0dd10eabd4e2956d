/*
 * Gives callers an AdvertisingIdInterface for a binder. If the binder has a local object
 * registered under the service descriptor that implements the interface, that object is used
 * directly; otherwise calls go through a new AdvertisingIdServiceProxy.
 */
package evritix;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class AdvertisingIdServiceStub extends Binder implements AdvertisingIdInterface {

    public static AdvertisingIdInterface asInterface(IBinder iBinder) {
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        if (queryLocalInterface instanceof AdvertisingIdInterface) {
            return (AdvertisingIdInterface) queryLocalInterface;
        }
        return new AdvertisingIdServiceProxy(iBinder);
    }
}
