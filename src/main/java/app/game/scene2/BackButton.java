/*
 * A sprite that asks the host activity to handle a back press on touch-down. The request is posted
 * as a BackPressRunnable through the game activity's runOnUiThread, so onBackPressed runs on the
 * UI thread.
 */
package app.game.scene2;

import buffer.BufferManager;
import input.TouchEvent;
import region.TiledTextureRegion;
import sprite.ImageSprite;

import com.elvetra.tienganhlopx.games.LopXBaseGameActivity;

final class BackButton extends ImageSprite {
    /**
     * Used only to reach the UI thread; the back press itself goes to hostActivity.
     */
    final LopXBaseGameActivity gameActivity;
    final LopXBaseGameActivity hostActivity;

    @Override
    public final boolean onTouched(TouchEvent pSceneTouchEvent) {
        if (pSceneTouchEvent.isActionDown()) {
            this.gameActivity.runOnUiThread(new BackPressRunnable(this));
        }
        return true;
    }

    BackButton(float x, float y, float width, float height, TiledTextureRegion tiledTextureRegion, BufferManager bufferManager, LopXBaseGameActivity gameActivity2, LopXBaseGameActivity hostActivity2) {
        super(x, y, width, height, tiledTextureRegion, bufferManager);
        this.gameActivity = gameActivity2;
        this.hostActivity = hostActivity2;
    }
}
