/*
 * Shared binder plumbing for the proxy: createRequestParcel starts each request with the interface
 * token, and transactAndRead sends it and returns the reply after rethrowing any exception the
 * service wrote. The caller owns the returned reply and must recycle it, but the request is always
 * recycled here.
 */
package evritix;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BaseProxy implements IInterface {
    private final IBinder remote;

    protected BaseProxy(IBinder base) {
        this.remote = base;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    protected final Parcel createRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        return parcel;
    }

    protected final Parcel transactAndRead(int i, Parcel parcel) throws RemoteException {
        Parcel parcel2 = Parcel.obtain();
        try {
            // Flags 0 makes the call synchronous, so the reply is filled by the time transact
            // returns.
            remote.transact(i, parcel, parcel2, 0);
            parcel2.readException();
            return parcel2;
        } catch (RuntimeException | RemoteException e) {
            // On failure the reply is recycled here because the caller never receives it.
            parcel2.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }
}
