/*
 * Local implementation of IMuteThisAdReason that holds a reason id and a description, both
 * readable directly or over binder through transaction codes 1 and 2. asInterface turns a binder
 * into a MuteThisAdReasonInterface and reuses a local object when one exists.
 */
package adloader;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.N6;

public final class MuteThisAdReason extends N6 implements MuteThisAdReasonInterface {
    private final String reasonId;

    public MuteThisAdReason(String reasonId, String description) {
        super("com.google.android.gms.ads.internal.client.IMuteThisAdReason");
        this.reasonId = reasonId;
        this.description = description;
    }

    public static MuteThisAdReasonInterface asInterface(IBinder iBinder) {
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        // For a binder in this process, queryLocalInterface returns the object registered under
        // this descriptor; only binders from other processes get a MuteReasonProxy.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IMuteThisAdReason");
        if (queryLocalInterface instanceof MuteThisAdReasonInterface) {
            return (MuteThisAdReasonInterface) queryLocalInterface;
        }
        return new MuteReasonProxy(iBinder);
    }

    @Override
    protected final boolean s4(int i, Parcel parcel, Parcel parcel2) {
        String str;
        if (i == 1) {
            str = this.reasonId;
        } else if (i != 2) {
            return false;
        } else {
            str = this.description;
        }
        parcel2.writeNoException();
        // The chosen field is sent as a string after the no-exception marker: code 1 sends
        // reasonId, code 2 sends description, and any other code returns false.
        parcel2.writeString(str);
        return true;
    }

    private final String description;

    @Override
    public final String getDescription() {
        return this.description;
    }

    @Override
    public final String getReasonId() {
        return this.reasonId;
    }
}
