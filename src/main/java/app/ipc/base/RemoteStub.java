/*
 * Base for binder service objects. The constructor registers the object under its descriptor, and
 * incoming transactions are checked and then handed to dispatchTransaction.
 */
package app.ipc.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {
  protected RemoteStub(String descriptor) {
    // Lets queryLocalInterface return this object to callers in the same process.
    attachInterface(this, descriptor);
  }

  @Override
  public final IBinder asBinder() {
    return this;
  }

  @Override
  public final boolean onTransact(int method, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    // Codes above the user call range are handled by Binder itself.
    if (method > 0xffffff) {
      // A system code that Binder doesn't handle still goes on to dispatchTransaction.
      if (super.onTransact(method, data, reply, flags)) {
        return true;
      }
    } else {
      // Rejects a user call whose interface token doesn't match this object's descriptor.
      data.enforceInterface(getInterfaceDescriptor());
    }
    return dispatchTransaction(method, data, reply);
  }

  protected boolean dispatchTransaction(int method, Parcel data, Parcel reply) {
    throw null;
  }
}
