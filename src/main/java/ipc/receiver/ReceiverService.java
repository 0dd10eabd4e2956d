/*
 * Declares a Binder interface with one call, deliver, which sends a Bundle and returns an int.
 * asInterface returns the local object when the binder lives in this process; otherwise it wraps
 * the binder in Proxy. Proxy marshals each call in order: it writes the interface token, a
 * presence marker and the Bundle, transacts, then reads any remote exception followed by the int
 * result.
 */
package ipc.receiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ReceiverService extends IInterface {
    int deliver(Bundle bundle) throws RemoteException;

    public abstract class Stub extends Binder implements ReceiverService {

        public static ReceiverService asInterface(final IBinder binder) {
            // queryLocalInterface returns non-null only for a binder in this process that was
            // registered under the same descriptor string, so a cross-process binder always gets a
            // Proxy.
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
            if (queryLocalInterface != null && queryLocalInterface instanceof ReceiverService) {
                return (ReceiverService) queryLocalInterface;
            }
            return new Proxy(binder);
        }

        public static final int TRANSACTION_deliver;

        static {
            TRANSACTION_deliver = 0;
        }

        private static final class Proxy implements ReceiverService {
            private IBinder remote;

            Proxy(final IBinder mRemote) {
                this.remote = mRemote;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final int deliver(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
                    // The 1 precedes the Bundle as a non-null marker, in the usual AIDL layout;
                    // the bundle itself is dereferenced on the next line.
                    data.writeInt(1);
                    bundle.writeToParcel(data, 0);
                    // Code 1 equals Binder.FIRST_CALL_TRANSACTION, the first user-defined
                    // transaction code.
                    if (!this.remote.transact(1, data, reply, 0)) {
                        int ignored = Stub.TRANSACTION_deliver;
                    }
                    // The reply starts with an exception header, so readException must run before
                    // readInt; it rethrows any exception the remote side wrote.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // The finally block returns both parcels to the pool even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
