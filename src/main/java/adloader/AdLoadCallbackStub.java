/*
 * Receives IAdLoadCallback transactions and dispatches them. Code 1 calls onAdLoaded, code 2 reads
 * a zze error and calls onAdLoadFailed, and any other code returns false without writing a reply.
 */
package adloader;

import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.N6;
import com.google.android.gms.internal.ads.O6;

public abstract class AdLoadCallbackStub extends N6 implements AdLoadCallback {
    @Override
    protected final boolean s4(int i, Parcel parcel, Parcel parcel2) {
        // Both branches cast this to AdLoadCallbackImpl, so a subclass of any other type fails
        // with ClassCastException on codes 1 and 2.
        if (i == 1) {
            ((AdLoadCallbackImpl) this).onAdLoaded();
        } else {
            if (i != 2) {
                return false;
            }
            zze error = (zze) O6.a(parcel, zze.CREATOR);
            O6.c(parcel);
            ((AdLoadCallbackImpl) this).onAdLoadFailed(error);
        }
        parcel2.writeNoException();
        return true;
    }

    public AdLoadCallbackStub() {
        super("com.google.android.gms.ads.internal.client.IAdLoadCallback");
    }

}
