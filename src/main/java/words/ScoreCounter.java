/*
 * Top band of the falling-boxes game. The constructor builds the banner, back button, score label
 * and five hearts without attaching them. display puts them on the scene and shows three lives,
 * addScore raises and redraws the score, and setLives shows the first hearts. Strings come from
 * activity, while the back press goes through host.
 */
package words;

import com.elvetra.tienganhlopx.R;
import com.elvetra.tienganhlopx.games.LopXBaseGameActivity;

import buffer.BufferManager;
import game.thunghang.ThunghangResources;
import input.TouchEvent;
import scene.EngineScene;
import sprite.ImageSprite;
import text.TextLabel;

/** The falling-boxes game's top band: back button, score and one heart per life. */
public final class ScoreCounter {
    /**
     * The band is 75 high and holds 5 heart sprites.
     */
    private static final int HEIGHT = 75, MAX_LIVES = 5;
    public int score;
    private final EngineScene scene;
    private final LopXBaseGameActivity activity;
    private final ImageSprite banner, backButton;
    private final ImageSprite[] hearts = new ImageSprite[MAX_LIVES];
    private final TextLabel scoreLabel;

    public ScoreCounter(EngineScene scene, LopXBaseGameActivity activity, BufferManager bufferManager, ThunghangResources resources,
            final LopXBaseGameActivity host) {
        this.scene = scene;
        this.activity = activity;
        // HEIGHT / 2 is int division giving 37, so the band's centre y is 763.
        float y = 800 - HEIGHT / 2;
        banner = new ImageSprite(240, y, 480, HEIGHT, resources.scoreBanner, bufferManager);
        backButton = new ImageSprite(38, y, 60, 60, resources.backButtonSprite, bufferManager) {
            @Override
            public boolean onAreaTouched(TouchEvent event) {
                // On touch-up, the back press is posted to host's UI thread.
                if (event.isActionUp()) host.runOnUiThread(host::onBackPressed);
                return true;
            }
        };
        scoreLabel = new TextLabel(200, y, resources.fontNormal, "", 50, bufferManager);
        for (int i = 0; i < MAX_LIVES; i++) {
            // The hearts are 32 apart starting at x 330: 330, 362, 394, 426 and 458.
            hearts[i] = new ImageSprite(330 + i * 32, y, 28, 28, resources.heartSprite, bufferManager);
        }
        // The label shows the score text with 0 before display runs.
        showScore();
    }

    public void display() {
        scene.attachChild(banner);
        scene.attachChild(backButton);
        scene.registerTouchArea(backButton);
        scene.attachChild(scoreLabel);
        for (ImageSprite heart : hearts) scene.attachChild(heart);
        // Each display call shows 3 of the 5 hearts.
        setLives(3);
    }

    public void addScore() {
        score++;
        showScore();
    }

    public void setLives(int lives) {
        // setLives(2) shows the first two hearts, 0 or less hides them all, and anything above 5
        // shows all five.
        for (int i = 0; i < MAX_LIVES; i++) hearts[i].setVisible(i < lives);
    }

    private void showScore() {
        // The score resource string, a space, then the count.
        scoreLabel.setText(activity.getString(R.string.score) + " " + score);
    }
}
