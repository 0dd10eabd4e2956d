// Stand-in for the Mobile Ads IMuteThisAdReason proxy: asks a remote reason for its id (1) and description (2).
package adloader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.ipc.base.RemoteProxy;

final class MuteReasonProxy extends RemoteProxy implements MuteThisAdReasonInterface {
    MuteReasonProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.client.IMuteThisAdReason");
    }

    @Override
    public String getDescription() {
        return read(2);
    }

    @Override
    public String getReasonId() {
        return read(1);
    }

    private String read(int code) {
        Parcel data = obtainRequestParcel();
        Parcel reply = Parcel.obtain();
        try {
            asBinder().transact(code, data, reply, 0);
            reply.readException();
            return reply.readString();
        } catch (RemoteException e) {
            throw e.rethrowAsRuntimeException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
