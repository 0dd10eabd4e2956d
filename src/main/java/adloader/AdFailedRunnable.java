/*
 * Runnable that, when run, takes the builder from its AdLoaderHolder and reports load-failure code
 * 1 to that builder's ad listener; with no listener set it does nothing.
 */
package adloader;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.Kj;

final class AdFailedRunnable implements Runnable {

    final AdLoaderHolder adLoaderHolder;

    @Override
    public final void run() {
        // The listener is read when run executes, not when the runnable is made, so a listener set
        // through setAdListener after construction is the one notified.
        AdLoaderBuilderImpl builder = this.adLoaderHolder.builder;

        if (AdLoaderBuilderImpl.getAdListener(builder) != null) {
            try {
                AdLoaderBuilderImpl.getAdListener(builder).onAdFailedToLoad(1);
            } catch (RemoteException e) {
                Kj.h("Could not notify onAdFailedToLoad event.", e);
                return;
            }
        }
    }

    AdFailedRunnable(AdLoaderHolder holder) {
        this.adLoaderHolder = holder;
    }

}
