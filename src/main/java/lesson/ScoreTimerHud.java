/*
 * Score and countdown banner centred on y = 800 minus half the bar height, with a background, a
 * back button, minute and second labels and a score label. The score is static, so every instance
 * shares it and it outlives any single HUD, while timeLeft belongs to each instance. layout
 * attaches the parts and registers a one-second TimerHandler whose CountdownTicker lowers timeLeft
 * while timerRunning is true. Only addTime sets that flag and rewrites the time labels, and reset
 * and setTimeLeft both reach it with false.
 */
package lesson;

import com.elvetra.tienganhlopx.R;
import com.elvetra.tienganhlopx.games.LopXBaseGameActivity;

import game.SceneHolder;
import game.scene.EchoGameScene;
import kotlinx.coroutines.GameTime;
import handler.TimerHandler;
import vbo.BufferManager;
import engine.EngineScene;
import sprite.ImageSprite;
import text.TextLabel;

public final class ScoreTimerHud extends SceneHolder{
    /**
     * Static, so getScore and resetScore can read and clear it without an instance.
     */
    private static int score = 0;
    public int timeLeft = GameTime.seconds;
    boolean timerRunning = false;
    private ImageSprite background;
    private ImageSprite progressBar;
    private TextLabel minutesText;
    private TextLabel secondsText;
    private TextLabel colonText;
    private TextLabel scoreText;
    /**
     * Banner height, which sizes the background and, at 85 percent, the back button.
     */
    private static int barHeight = 75;
    private String scoreLabel;

    public final void addScore(int amount) {
        score += amount;
        // Clamped at zero: a score of 3 plus -5 becomes 0, not -2.
        if(score < 0) score = 0;
        scoreText.setText(activity.getResources().getString(R.string.score) + " " + score);
    }

    public final void layout() {
        engineScene.attachChild(background);
        // Casting to int truncates before centring. A 63.75-high button counts as 63, padding is
        // (75 - 63) / 2 = 6, y = 800 - 6 - 31 = 763 and x = 15 + 31 = 46.
        int h = (int)progressBar.getHeight();
        int w = (int)progressBar.getWidth();
        int hPadding= (barHeight-h)/2;
        progressBar.setPosition(15+w/2, 800 - hPadding-h/2);
        engineScene.attachChild(progressBar);
        engineScene.registerTouchArea(progressBar);
        engineScene.attachChild(scoreText);
        engineScene.attachChild(minutesText);
        engineScene.attachChild(secondsText);
        engineScene.attachChild(colonText);
        // A one-second handler drives CountdownTicker, which changes timeLeft only while
        // timerRunning is true.
        engineScene.registerUpdateHandler(new TimerHandler(1.0f, new CountdownTicker(this)));
    }

    public final void reset() {
        score = 0;
        timeLeft = GameTime.seconds;
        scoreText.setText(activity.getResources().getString(R.string.score) + " " + score);
        // Passing false stops the countdown and redraws the time labels from the restored value.
        addTime(false, 0);
    }

    public final void setTimeLeft(int seconds) {
        timeLeft = seconds;
        // This also stops the countdown, because addTime is called with false.
        addTime(false, 0);
    }

    public final void addTime(boolean timerRunning, int delta) {
        this.timerRunning = timerRunning;
        // Example: a timeLeft of 125 gives minutes 2 and seconds 5. A negative total such as -5
        // shows 0 and -5, because integer division truncates toward zero.
        timeLeft += delta;
        int minutes = timeLeft / 60;
        minutesText.setText(String.valueOf(minutes));
        secondsText.setText(String.valueOf(timeLeft - minutes * 60));
    }

    public ScoreTimerHud(LopXBaseGameActivity activity, EngineScene engineScene, LopXBaseGameActivity hostActivity, BufferManager bufferManager, EchoGameScene echoScene) {
        this.engineScene = engineScene;
        this.activity = hostActivity;
        scoreLabel = hostActivity.getResources().getString(R.string.score)+" "+String.valueOf(0);
        
        // Integer division gives 75 / 2 = 37, so barY is 763. The background is 498 wide, and its
        // x is 240 - 18 = 222.
        float barY = 800 - barHeight/2;
        background = new ImageSprite(240-barHeight/4, barY, 480+barHeight/4, barHeight
        		, echoScene.scoreBannerTexture, bufferManager);
        		
        float ratioButton = 0.85f;
        
        // The button is 63.75 square at x = 38.25, and it receives the first activity argument,
        // not hostActivity.
        progressBar = new BackPressButton(this, (barHeight*ratioButton*3)/5, background.getY(), barHeight*ratioButton, barHeight*ratioButton
        		, echoScene.buttonBackTexture, bufferManager, activity);
        
        // The first text comes from the initial timeLeft, GameTime.seconds.
        int minutes = timeLeft/60;
        int seconds = timeLeft - minutes*60;

        minutesText = new TextLabel(370, barY, echoScene.smallFont, String.valueOf(minutes), 50, bufferManager);
        secondsText = new TextLabel(420, barY, echoScene.smallFont, String.valueOf(seconds), 50, bufferManager);
        colonText = new TextLabel(390, barY, echoScene.smallFont, ":", 50, bufferManager);
        scoreText = new TextLabel(230, barY, echoScene.smallFont, scoreLabel, 50, bufferManager);
    }

	public static int getScore() {
		return score;
	}

	public static void resetScore() {
		score = 0;
	}

}
