/*
 * Client-side proxy that sends each AdvertisingIdInterface call across the binder. Each call
 * builds a token-prefixed request, transacts with code 1, 2 or 6, reads one string or int from the
 * reply and recycles the reply. Any non-zero int becomes true.
 */
package evritix;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy extends BaseProxy implements AdvertisingIdInterface {

    AdvertisingIdServiceProxy(IBinder base) {
        super(base);
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel request = createRequestParcel();
        Parcel reply = transactAndRead(1, request);
        String id = reply.readString();
        reply.recycle();
        return id;
    }

    @Override
    public final boolean isLimitAdTrackingEnabledNoFlag() throws RemoteException {
        Parcel request = createRequestParcel();
        // This is the only call that sends an argument: an int 1 written after the interface
        // token, before transaction 2.
        request.writeInt(1);
        Parcel reply = transactAndRead(2, request);
        boolean isEnabled = reply.readInt() != 0;
        reply.recycle();
        return isEnabled;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel request = createRequestParcel();
        Parcel reply = transactAndRead(6, request);
        boolean isEnabled = reply.readInt() != 0;
        reply.recycle();
        return isEnabled;
    }
}
