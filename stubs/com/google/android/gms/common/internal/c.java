// Stand-in for Play services' GmsClient under its R8 name c: it never binds (no Play services here), so w() reports not connected.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.a_2;

import gmsapi.ConnectionFailureListener;
import gmsapi.ConnectionListener;
import util.ClientConfig;

public abstract class c implements a_2.f_2 {
    private final Context context;
    private final int serviceId;

    protected c(Context context, Looper looper, int serviceId, ClientConfig settings,
            ConnectionListener connectionListener, ConnectionFailureListener failureListener) {
        this.context = context;
        this.serviceId = serviceId;
    }

    /** getService() */
    public final IInterface w() {
        throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
    }
}
