/*
 * Wraps an nb delegate and turns its RemoteException failures into fallbacks. The loaded and
 * loading states read false on failure, and getVideoController returns the same VideoController,
 * left as it was when the call fails.
 */
package adloader;

import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.Fb;
import com.google.android.gms.internal.ads.Kj;
import com.google.android.gms.internal.ads.nb;

import ads.VideoController;

public final class AdLoaderWrapper {
    private final nb delegate;
    @Nullable
    private final Fb mediationAdapter;

    /**
     * A single instance per wrapper; every getVideoController call returns it and updates it in
     * place.
     */
    private final VideoController videoController = new VideoController();

    public final VideoController getVideoController() {
        try {
            // delegate.d() is called twice, once for the null check and once to pass the value on,
            // so each update makes two calls.
            if (this.delegate.d() != null) {
                videoController.d(this.delegate.d());
            }
        } catch (RemoteException e) {
            Kj.e("Exception occurred while getting video controller", e);
        }

        return this.videoController;
    }

    public final boolean isAdLoaded() {
        try {
            return this.delegate.j();
        } catch (RemoteException e) {
            // A remote failure is reported as not loaded instead of being thrown.
            Kj.e("", e);
            return false;
        }
    }

    public final boolean isLoading() {
        try {
            return this.delegate.i();
        } catch (RemoteException e) {
            // A remote failure is reported as not loading instead of being thrown.
            Kj.e("", e);
            return false;
        }
    }

    public AdLoaderWrapper(nb delegate) {
        this.delegate = delegate;
        this.mediationAdapter = null;
    }

    @Nullable
    public final Fb getMediationAdapter() {
        return mediationAdapter;
    }

    public final nb getDelegate() {
        return delegate;
    }
}
