// Stand-in for the Mobile Ads VideoController: d(delegate) attaches the ad's video controller binder.
package ads;

import android.os.IInterface;

public final class VideoController {
    private IInterface delegate;

    public void d(IInterface delegate) {
        this.delegate = delegate;
    }
}
