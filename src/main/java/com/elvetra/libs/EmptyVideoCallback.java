/*
 * Video lifecycle callback whose a override does nothing; NativeAdRenderer registers it on an ad's
 * video controller.
 */
package com.elvetra.libs;

import ads.VideoController;

final class EmptyVideoCallback extends VideoController.VideoLifecycleCallbacks {
    @Override
    public void a() {
    }
}
