// Stand-in for the Mobile Ads binder proxy base (R8 name M6) on app.ipc.base.RemoteProxy: f0() starts a request, x1(code, data) sends it.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.ipc.base.RemoteProxy;

public class M6 extends RemoteProxy {
    protected M6(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }

    protected final Parcel f0() {
        return obtainRequestParcel();
    }

    protected final void x1(int code, Parcel data) {
        try {
            transact(code, data);
        } catch (RemoteException e) {
            throw e.rethrowAsRuntimeException();
        }
    }
}
