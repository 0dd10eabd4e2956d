/*
 * Decodes IAdLoader transactions. Code 1 loads one zzl request and code 5 loads a request with an
 * int count. Codes 2 and 4 reply with the mediation adapter class name or the ad unit id as a
 * string, and code 3 replies with isReady as an int. Unknown codes return false.
 */
package adloader;

import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.internal.ads.N6;
import com.google.android.gms.internal.ads.O6;

public abstract class AdLoaderStub extends N6 implements AdLoader {
    @Override
    protected final boolean s4(int i, Parcel parcel, Parcel parcel2) {
        String str;
        if (i == 1) {
            zzl adRequest = (zzl) O6.a(parcel, zzl.CREATOR);
            O6.c(parcel);
            loadAd(adRequest);
            parcel2.writeNoException();
        } else {
            boolean z = true;
            if (i == 2) {
                str = getMediationAdapterClassName();
            } else if (i != 3) {
                if (i != 4) {
                    if (i != 5) {
                        return false;
                    }
                    zzl adRequest2 = (zzl) O6.a(parcel, zzl.CREATOR);
                    // The count follows the request in the parcel, so it has to be read second.
                    int readInt = parcel.readInt();
                    O6.c(parcel);
                    loadAds(adRequest2, readInt);
                    parcel2.writeNoException();
                    return true;
                } else {
                    str = getAdUnitId();
                }
            } else {
                z = isReady();
                parcel2.writeNoException();
                // The boolean is sent as an int: isReady false writes 0 and true writes 1.
                parcel2.writeInt(z ? 1 : 0);
                return true;
            }
            // Codes 2 and 4 share this tail; a null string returned by either getter is written as
            // null.
            parcel2.writeNoException();
            parcel2.writeString(str);
        }
        return true;
    }

    public AdLoaderStub() {
        super("com.google.android.gms.ads.internal.client.IAdLoader");
    }
}
