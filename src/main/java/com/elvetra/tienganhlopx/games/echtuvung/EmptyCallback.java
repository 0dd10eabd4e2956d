/*
 * Callback whose onComplete does nothing, set as the round controller's listener.
 */
package com.elvetra.tienganhlopx.games.echtuvung;

import callback.Callback;

final class EmptyCallback implements Callback {
    @Override
    public final void onComplete() {
    }
}
