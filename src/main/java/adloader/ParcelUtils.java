/*
 * Reads an AdInfoInterface from a parcel's strong binder and then recycles the parcel, so callers
 * must not use the parcel after this call.
 */
package adloader;

import android.os.Parcel;

import remote.AdInfoInterface;

public final class ParcelUtils {
    public static AdInfoInterface readAdInfo(Parcel parcel) {
        AdInfoInterface adInfo = AdInfoInterface.AdInfoStub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return adInfo;
    }
}
