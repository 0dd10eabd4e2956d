// Stand-in for Play services' BaseProxy as TelemetryServiceProxy uses it; the request side is app.ipc.base.RemoteProxy.
package gmsbase;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.ipc.base.RemoteProxy;

public class BinderProxy extends RemoteProxy {
    protected BinderProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }

    protected final Parcel obtainData() {
        return obtainRequestParcel();
    }

    /** Sends the one call of the service (code 1) one way; a dead service drops it. */
    protected final void transactOneway(Parcel data) {
        try {
            asBinder().transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException ignored) {
        } finally {
            data.recycle();
        }
    }
}
