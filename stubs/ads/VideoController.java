// Stand-in for the Mobile Ads VideoController: d(delegate) attaches the ad's video controller binder; placeholder ads have no video.
package ads;

import android.os.IInterface;

public final class VideoController {
    private IInterface delegate;
    private VideoLifecycleCallbacks callbacks;

    public void d(IInterface delegate) {
        this.delegate = delegate;
    }

    /** hasVideoContent */
    public boolean a() {
        return false;
    }

    /** setVideoLifecycleCallbacks */
    public void b(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class VideoLifecycleCallbacks {
        /** onVideoEnd */
        public void a() {
        }
    }
}
