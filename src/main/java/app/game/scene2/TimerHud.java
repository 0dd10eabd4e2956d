/*
 * Score and time HUD made of a bar across a top strip, a BackButton, a score header, and minutes,
 * colon and seconds labels. show attaches them and registers a TimerHandler(1.0f) whose
 * CountdownTickListener lowers seconds while timeUp is set. addTime sets that flag, adds time and
 * redraws the time labels. nextRound raises the score count, and reset zeroes it, restores seconds
 * from GameTime.seconds and clears timeUp.
 */
package app.game.scene2;

import com.elvetra.mexu.R;
import assets.Skin;
import game.SceneHolder;
import buffer.BufferManager;
import scene.EngineScene;
import sprite.ImageSprite;
import text.TextLabel;
import timer.TimerHandler;

import com.elvetra.tienganhlopx.games.LopXBaseGameActivity;

import kotlinx.coroutines.GameTime;

public final class TimerHud extends SceneHolder {
    private ImageSprite backButton;
    private ImageSprite progressBar;
    private TextLabel minutesText;
    private TextLabel colonText;
    private TextLabel secondsText;
    private TextLabel headerText;
    private String header;
    /**
     * Strip height, set to 75 in the static block; most HUD sizes and positions derive from it.
     */
    private static int TIME_LIMIT;
    public int seconds;
    public int count;
    boolean timeUp;

    public TimerHud(LopXBaseGameActivity activity1, EngineScene engineScene, LopXBaseGameActivity gameActivity, BufferManager bufferManager, Skin skin) {
        this.seconds = GameTime.seconds;
        this.scene = engineScene;
        this.activity = gameActivity;
        this.header = this.activity.getResources().getString(R.string.score) + " " + String.valueOf(0);
        Object spriteDefaults = ImageSprite.DEFAULT_ATTRIBUTES;
        // With 75 and integer division, the bar sits at (222, 763) and measures 498 by 75.
        this.progressBar = new ImageSprite(240 - (TIME_LIMIT / 4), 800 - (TIME_LIMIT / 2), (TIME_LIMIT / 4) + 480, TIME_LIMIT, skin.barRegion, bufferManager);
        float width = 0.85f * TIME_LIMIT;
        // The button is 63.75 square (0.85 of 75). show replaces this starting position.
        this.backButton = new BackButton((width * 3.0f) / 5.0f, this.progressBar.getY(), width, width, skin.backRegion, bufferManager, gameActivity, activity1);
        int minutes = this.seconds / 60;
        Object textDefaults = TextLabel.DEFAULT_ATTRIBUTES;
        this.minutesText = new TextLabel(370.0f, 800 - (TIME_LIMIT / 2), skin.hudFont, String.valueOf(minutes), 50, bufferManager);
        // The seconds text is the remainder after whole minutes and is not padded, so 125 seconds
        // shows 2 and 5.
        this.secondsText = new TextLabel(420.0f, 800 - (TIME_LIMIT / 2), skin.hudFont, String.valueOf(this.seconds - (minutes * 60)), 50, bufferManager);
        this.colonText = new TextLabel(390.0f, 800 - (TIME_LIMIT / 2), skin.hudFont, ":", 50, bufferManager);
        this.headerText = new TextLabel(230.0f, 800 - (TIME_LIMIT / 2), skin.hudFont, this.header, 50, bufferManager);
    }

    public final void nextRound() {
        this.count++;
        this.headerText.setText(this.activity.getResources().getString(R.string.score) + " " + String.valueOf(this.count));
    }

    public final void show() {
        this.scene.attachChild(this.progressBar);
        int height = (int) this.backButton.getHeight();
        int width = (int) this.backButton.getWidth();
        int height2 = (TIME_LIMIT - height) / 2;
        // Sizes truncate to 63 and the margin is (75 - 63) / 2 = 6, which places the button at
        // (51, 763), the labels' row.
        this.backButton.setPosition((width / 2) + 20, (800 - height2) - (height / 2));
        this.scene.attachChild(this.backButton);
        this.scene.registerTouchArea(this.backButton);
        this.scene.attachChild(this.headerText);
        this.scene.attachChild(this.minutesText);
        this.scene.attachChild(this.secondsText);
        this.scene.attachChild(this.colonText);
        this.scene.registerUpdateHandler(new TimerHandler(1.0f, new CountdownTickListener(this)));
    }

    public final void reset() {
        this.count = 0;
        this.seconds = GameTime.seconds;
        this.headerText.setText(this.activity.getResources().getString(R.string.score) + " " + String.valueOf(this.count));
        addTime(false, 0);
    }

    /**
     * The flag set here decides whether the tick listener counts down. reset passes false and 0 to
     * stop counting and just redraw the labels.
     */
    public final void addTime(boolean isTimeUp, int time) {
        this.timeUp = isTimeUp;
        this.seconds += time;
        int minutes = this.seconds / 60;
        this.minutesText.setText(String.valueOf(minutes));
        this.secondsText.setText(String.valueOf(this.seconds - (minutes * 60)));
    }

    static {
        TIME_LIMIT = (int) 75.0f;
    }
}
