/*
 * Listener set on the level controller; onFinish ignores the event.
 */
package com.elvetra.tienganhlopx.games.echnghetuvung;

import listener.Listener;

final class NoOpListener implements Listener {
    @Override
    public final void onFinish() {
        //do nothing
    }
}
