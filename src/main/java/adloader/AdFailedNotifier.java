/*
 * Runnable that, when run, reports a load failure with the fixed code 1 to the ad listener its
 * owner holds, and does nothing if no listener is set.
 */
package adloader;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.Kj;

final class AdFailedNotifier implements Runnable {

    final AdFailureTarget owner;

    @Override
    public final void run() {
        if (AdFailureTarget.getAdListener(this.owner) != null) {
            try {
                // A RemoteException from the listener call is handed to Kj.h with a message, so
                // run never throws it.
                AdFailureTarget.getAdListener(this.owner).onAdFailedToLoad(1);
            } catch (RemoteException e) {
                Kj.h("Could not notify onAdFailedToLoad event.", e);
            }
        }
    }

    AdFailedNotifier(AdFailureTarget owner) {
        this.owner = owner;
    }
}
