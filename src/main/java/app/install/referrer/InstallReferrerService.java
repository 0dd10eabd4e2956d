/*
 * A binder interface with one call that sends a Bundle to a remote service and gets a Bundle back.
 * Stub.asInterface turns an IBinder into this interface. It prefers a local implementation in the
 * same process and otherwise wraps the binder in Proxy, which marshals the call as transaction
 * code 1 under the descriptor string.
 */
package app.install.referrer;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InstallReferrerService extends IInterface {
  Bundle getInstallReferrer(Bundle bundle) throws RemoteException;

  abstract class Stub extends Binder implements InstallReferrerService {
    public static InstallReferrerService asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface localInterface =
          obj.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
      // A local object is used directly, with no parcel marshalling.
      if ((localInterface != null) && (localInterface instanceof InstallReferrerService)) {
        return (InstallReferrerService) localInterface;
      }
      return new Proxy(obj);
    }

    private static final class Proxy implements InstallReferrerService {
      private IBinder remote;

      Proxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
        Bundle result = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
          // The 1 marks that a non-null Bundle follows, so bundle must not be null.
          data.writeInt(1);
          bundle.writeToParcel(data, 0);
          remote.transact(1, data, reply, 0);
          // Rethrows any exception the remote side wrote into the reply before the result is read.
          reply.readException();
          // A zero flag means the service returned no Bundle, and the method returns null.
          if (reply.readInt() != 0) {
            result = Bundle.CREATOR.createFromParcel(reply);
          }
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public final IBinder asBinder() {
        return remote;
      }
    }
  }
}
