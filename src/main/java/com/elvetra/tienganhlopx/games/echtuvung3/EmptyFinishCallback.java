/*
 * A FinishCallback whose onFinished does nothing when it is called.
 */
package com.elvetra.tienganhlopx.games.echtuvung3;

import callback.FinishCallback;

final class EmptyFinishCallback implements FinishCallback {
    @Override
    public final void onFinished() {
    }
}
