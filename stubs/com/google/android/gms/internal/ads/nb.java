// Stand-in for the Mobile Ads ad-manager binder (R8 name nb) AdLoaderWrapper asks: d() video controller, i() loading, j() loaded.
package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface nb extends IInterface {
    IInterface d() throws RemoteException;

    boolean i() throws RemoteException;

    boolean j() throws RemoteException;
}
