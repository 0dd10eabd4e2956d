/*
 * Runs a timed vocabulary game: each round picks a word entry, splits its name into parts, shows
 * the parts shuffled across a four-by-four grid of tiles, and the player must press the tiles in
 * the word's order. onCreate builds the resource and sound holders, onLoadResources loads them,
 * and onCreateScene builds the scene, whose per-frame onUpdate drives updateGame. updateGame waits
 * until roundController reports finished, then scores presses against wordIndex, schedules
 * DelayedFinishTask after a completed word and loads the next word once roundFinished is set. When
 * the timer reaches zero it builds the end screen once, and resetRound, called from the retry
 * button, restores play.
 */
package com.elvetra.tienganhlopx.games.echtuvung;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.measurement.internal.GridCell;
import com.elvetra.libs.entry.GameWordEntry;
import com.elvetra.tienganhlopx.R;
import com.elvetra.tienganhlopx.games.LopXBaseGameActivity;
import com.elvetra.tienganhlopx.games.echnghetuvung.EchNgheTuVungSoundManager;

import java.util.ArrayList;

import kotlinx.coroutines.GameTime;

import game.LevelScene;
import game.TextSprite;
import game.scene.EchoGameScene;

import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.text.AutoWrap;
import org.andengine.util.adt.align.HorizontalAlign;

import modifier.ScaleModifier;
import modifier.FadeModifier;

import blend.BlendMode;

import lesson.QuestionPanel;
import lesson.ScoreTimerHud;

import graphics.shape.TexturedQuad;
import sprite.ImageSprite;
import text.TextLabel;
import text.TextOptions;
import scene.EngineScene;
import random.RandomPicker;
import textutil.TextSplitter;
import settings.NotificationSettings;
import options.EngineOptions;
import camera.Camera;
import resolution.ResolutionPolicy;

public class GameEchTuVungActivity extends LopXBaseGameActivity {

    /**
     * Completed words since the last wrong press or the last time bonus; reaching 3 adds five
     * seconds and sets it back to 0.
     */
    int correctCount = 0;
    private ScoreTimerHud progress;
    private EngineScene gameScene;
    /**
     * The sixteen QuestionPanel tiles, indices 0 to 3 the top row and 12 to 15 the bottom row.
     */
    private ArrayList wordTiles;
    /**
     * Permutation of part indices: tile i shows wordList.get(shuffleOrder.get(i)), rebuilt by
     * loadNextWord for each word.
     */
    private ArrayList shuffleOrder;
    private EchoGameScene gameResources;
    /**
     * Entry index of the current word, -1 before the first word; passed to RandomPicker.pickIndex
     * as the previous pick.
     */
    int wordSlot = -1;
    private EchNgheTuVungSoundManager soundManager;
    private ArrayList wordList;
    private String meaning;
    /**
     * Index into wordList of the part the next correct press must match; equals wordList.size()
     * once the word is complete.
     */
    int wordIndex;
    /**
     * Correct parts pressed so far, shown in answerText and cleared for each new word.
     */
    private String typedAnswer;
    private TextLabel answerText;
    private ImageSprite header;
    private TextSprite retryButton;
    private TextSprite nextButton;
    private TexturedQuad background;
    private TextLabel resultText;
    private TextLabel meaningLabel;
    /**
     * Set during play whenever a tile is updated; once time runs out it makes the end screen build
     * a single time, then it is cleared.
     */
    private boolean tilesChanged = false;
    /**
     * Alternates as the end-game sound plays at 3, 2 and 1 seconds left; see the trace in
     * updateGame.
     */
    private boolean endSoundPlayed = true;
    /**
     * Step passed to playCorrectSound, set to 1 for each new word and capped at 6.
     */
    private int streak = 1;
    private LevelScene roundController;
    /**
     * Y of the meaning label, 680; the answer label sits 85 below at 595.
     */
    private final float topY = 800 - 120;
    /**
     * Written by DelayedFinishTask on the main looper and read in updateGame, hence volatile; true
     * means the next update loads a new word.
     */
    volatile boolean roundFinished;
    private GameWordEntry currentWord;

    /**
     * Copies the current word's parts onto the tiles, so it must run after loadNextWord has
     * rebuilt wordList and shuffleOrder; tiles past the part count are reset and made inactive.
     */
    private void refreshTiles() {
        // Any exception here, such as the NullPointerException from a null meaning, is ignored so
        // the tiles are still refreshed.
        try {
            meaningLabel.setText(meaning.toString());
        } catch (Exception ignored) {
        }
        // Example: parts ap and ple with shuffleOrder [1, 0] put ple on tile 0 and ap on tile 1.
        for (int i = 0; i < wordList.size(); ++i) {
            // Parts beyond the sixteenth tile get no tile.
            if (i >= this.wordTiles.size()) continue;
            ((QuestionPanel) this.wordTiles.get(i)).reset();
            ((QuestionPanel) this.wordTiles.get(i)).setText((String) wordList.get(((Integer) shuffleOrder
                    .get(i)).intValue()));
        }
        // Tiles past the last part stay reset and inactive for this word.
        for (int i = wordList.size(); i < this.wordTiles.size(); ++i) {
            if (i >= this.wordTiles.size()) continue;
            ((QuestionPanel) this.wordTiles.get(i)).reset();
            ((QuestionPanel) this.wordTiles.get(i)).active = false;
        }
    }

    /**
     * Fixed portrait orientation with both sound and music enabled.
     */
    @Override
    public final EngineOptions createEngineOptions() {
        Camera camera = new Camera();

        EngineOptions americanEngineOptions = new EngineOptions(ScreenOrientation.PORTRAIT_FIXED, new ResolutionPolicy(), camera);
        americanEngineOptions.getAudioOptions().enableSound();
        americanEngineOptions.getAudioOptions().enableMusic();
        return americanEngineOptions;
    }

    @Override
    public final void finish() {
        // Stores the HUD score as the best score when it beats the saved one, before the activity
        // closes.
        if (NotificationSettings.getBestScore(this) < ScoreTimerHud.getScore())
            NotificationSettings.setBestScore(this, ScoreTimerHud.getScore());
        super.finish();
    }

    @Override
    public final void onDestroyResources() {
        Log.d("Quang", "GameEchTuVungActivity onDestroyResources");
        // Frees what onLoadResources loaded.
        gameResources.unloadResources();
        soundManager.release();
        // Any exception from the base class cleanup is ignored.
        try {
            super.onDestroyResources();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wordIndex = 0;
        this.wordTiles = new ArrayList();
        this.shuffleOrder = new ArrayList();
        getBufferManager();
        // Both holders must exist before onLoadResources and before loadNextWord, which calls the
        // sound manager.
        this.gameResources = new EchoGameScene(this);
        this.soundManager = new EchNgheTuVungSoundManager(this);
    }

    @Override
    protected final void onLoadResources() {
        // Loads the scene resources and sounds before onCreateScene builds anything from them.
        gameResources.loadResources();
        soundManager.loadSounds();
    }

    @Override
    protected final EngineScene onCreateScene() {
        // The scene's per-frame update hands the elapsed seconds to updateGame, which runs the
        // whole game loop.
        this.gameScene = new EngineScene() {

            @Override
            protected final void onUpdate(float pSecondsElapsed) {
                super.onUpdate(pSecondsElapsed);
                GameEchTuVungActivity.updateGame(GameEchTuVungActivity.this, pSecondsElapsed);
            }
        };
        // Picks the first word before the tiles exist; its parts are copied onto the tiles further
        // down.
        this.loadNextWord();
        ImageSprite background = new ImageSprite(240.0f, 400.0f,
                this.gameResources.backgroundTexture, getBufferManager());
        this.gameScene.attachChild(background);
        this.header = new ImageSprite(240.0f, 600.0f,
                this.gameResources.endGameBannerTexture, getBufferManager());
        this.background = new TexturedQuad(400.0f, getBufferManager());
        this.progress = new ScoreTimerHud(this, this.gameScene, this, getBufferManager(),
                this.gameResources);
        this.progress.layout();
        this.progress.setTimeLeft(GameTime.seconds);
        // Four rows of four tiles, top row first
        int i = 0;
        while (i < 16) {
            if (i < 4) {
                this.wordTiles.add(new QuestionPanel(GridCell.x(i, 4, 115, 63), 430.0f, this.gameScene, this, getBufferManager(), this.gameResources));
            } else if (i <= 7) {
                this.wordTiles.add(new QuestionPanel(GridCell.x(i, 4, 115, 63), 320.0f, this.gameScene, this, getBufferManager(), this.gameResources));
            } else if (i <= 11) {
                this.wordTiles.add(new QuestionPanel(GridCell.x(i, 4, 115, 63), 210.0f, this.gameScene, this, getBufferManager(), this.gameResources));
            } else {
                this.wordTiles.add(new QuestionPanel(GridCell.x(i, 4, 115, 63), 100.0f, this.gameScene, this, getBufferManager(), this.gameResources));
            }
            ((QuestionPanel) this.wordTiles.get(i)).attachChildren();
            ++i;
        }
        // Like refreshTiles, this loop is bounded by the number of tiles.
        for (int j = 0; j < Math.min(this.wordList.size(), this.wordTiles.size()); ++j) {
            ((QuestionPanel) this.wordTiles.get(j)).setText((String) this.wordList.get(((Integer) this.shuffleOrder
                    .get(j)).intValue()));
        }
        // Meaning label at topY, wrapped by words at 408 px and centred.
        this.meaningLabel = new TextLabel(240.0f, topY,
                this.gameResources.scoreFont, "", new TextOptions(AutoWrap.WORDS,
                (int) 408.0f, HorizontalAlign.CENTER), this.getBufferManager());
        this.meaningLabel.setText(meaning.toString());

        this.gameScene.attachChild(this.meaningLabel);
        this.roundController = new LevelScene(gameScene, gameScene, this, this.getBufferManager(), this.gameResources, soundManager);
        // Play starts only once roundController.isFinished is true. Until then updateGame keeps the
        // tiles hidden and the timer reset.
        roundController.startLevel();
        roundController.setListener(new EmptyCallback());
        // Answer label 85 below the meaning label, filled with typedAnswer as parts are pressed.
        this.answerText = new TextLabel(240.0f, topY - 85.0f,
                this.gameResources.timerFont, "", new TextOptions(AutoWrap.WORDS,
                (int) 408.0f, HorizontalAlign.CENTER), this.getBufferManager());
        this.gameScene.attachChild(this.answerText);
        this.typedAnswer = "";
        // Tiles and meaning start hidden; updateGame shows them once roundController is finished.
        for (QuestionPanel questionPanel : (ArrayList<QuestionPanel>) this.wordTiles) {
            questionPanel.hideAll();
        }
        this.meaningLabel.setVisible(false);
        return this.gameScene;
    }

    /**
     * Per-frame game step with three states: before roundController finishes it keeps everything
     * hidden, while time is left it scores presses or swaps in the next word, and at zero time it
     * builds the end screen once.
     */
    static void updateGame(GameEchTuVungActivity activity, float pSecondElapsed) {
        if (activity.roundController.isFinished) {
            activity.progress.addTime(true, 0);
            if (activity.progress.timeLeft != 0) {
                activity.meaningLabel.setVisible(true);
                // Each frame moves the sixteen tiles to their play positions, with rows at y 435,
                // 295, 155 and 15.
                if (activity.wordTiles != null && activity.wordTiles.size() != 0) {
                    for (int i = 0; i < 16; ++i) {
                        int y = i < 4 ? 435 : (i <= 7 ? 295 : (i <= 11 ? 155 : 15));
                        int x = GridCell.x(i, 4, 115, 63);
                        ((QuestionPanel) activity.wordTiles.get(i)).setPosition(x, y);
                    }
                }
                // While no word is waiting to be swapped, presses on the tiles that hold parts are
                // scored.
                if (!activity.roundFinished) {
                    int count = Math.min(activity.wordList.size(), activity.wordTiles.size());
                    for (int i = 0; i < count; ++i) {
                        ((QuestionPanel) activity.wordTiles.get(i)).update(pSecondElapsed);
                        activity.tilesChanged = true;
                        // Only a pressed tile that can still be scored counts, and nothing scores
                        // once the word is complete, so presses during the 1.5 s wait are ignored.
                        if (!((QuestionPanel) activity.wordTiles.get(i)).pressed ||
                                !((QuestionPanel) activity.wordTiles.get(i)).canRetry
                                || activity.wordIndex >= activity.wordList.size()) continue;
                        // The tiles must be pressed in the order of the word's parts
                        if (((QuestionPanel) activity.wordTiles.get(i)).getText().
                                equalsIgnoreCase((String) activity.wordList.get(activity.wordIndex))) {
                            ((QuestionPanel) activity.wordTiles.get(i)).animating = false;
                            // A correct press moves on to the next part and adds one point.
                            activity.wordIndex++;
                            activity.progress.addScore(1);
                            if (NotificationSettings.isSoundEnabled(activity.getApplicationContext()))
                                activity.soundManager.playCorrectSound(activity.streak);
                            // Example: the first correct part plays step 1 and the second step 2,
                            // and from the sixth part on the step stays 6.
                            ++activity.streak;
                            if (activity.streak >= 6) {
                                activity.streak = 6;
                            }
                            // For a name with a space the parts are joined with spaces, so ice
                            // then cream give " ice cream" with a leading space; otherwise they
                            // are joined directly.
                            if (activity.currentWord.getName().contains(" ")) {
                                activity.typedAnswer += " " + ((QuestionPanel) activity.wordTiles.get(i)).getText();
                            } else {
                                activity.typedAnswer += ((QuestionPanel) activity.wordTiles.get(i)).getText();
                            }
                            activity.answerText.setText(activity.typedAnswer);
                            // The last part completes the word: it counts toward the bonus and the
                            // entry's num_correct.
                            if (activity.wordIndex >= activity.wordList.size()) {
                                ++activity.correctCount;
                                activity.currentWord.setNum_correct(activity.currentWord.getNum_correct() + 1);
                                // Every third word in a row gives five more seconds
                                if (activity.correctCount == 3) {
                                    activity.progress.addTime(true, 5);
                                    activity.correctCount = 0;
                                }
                                activity.soundManager.playWord(activity.currentWord);
                                // The delayed task only sets roundFinished after 1500 ms. The word
                                // change itself happens on the next scene update, so the finished
                                // answer stays on screen until then.
                                new Handler(Looper.getMainLooper())
                                        .postDelayed(new DelayedFinishTask(activity), 1500);
                            }
                            ((QuestionPanel) activity.wordTiles.get(i)).canRetry = false;
                            // canRetry was cleared just above, so the same press is not scored
                            // again on the next frame.
                            continue;
                        }
                        // A wrong press sets the bonus count back to 0, takes a point, plays the
                        // wrong sound and sets the tile animating; streak is left unchanged.
                        activity.correctCount = 0;
                        activity.progress.addScore(-1);
                        activity.soundManager.playSound(EchNgheTuVungSoundManager.SOUND_NAME.SOUND_WRONG);
                        ((QuestionPanel) activity.wordTiles.get(i)).animating = true;
                        ((QuestionPanel) activity.wordTiles.get(i)).canRetry = false;
                    }
                    // Tiles beyond the word's parts stay inactive but still get their update.
                    for (int i = activity.wordList.size(); i < activity.wordTiles.size(); ++i) {
                        ((QuestionPanel) activity.wordTiles.get(i)).active = false;
                        ((QuestionPanel) activity.wordTiles.get(i)).update(pSecondElapsed);
                    }
                } else {
                    // roundFinished was set by DelayedFinishTask: clear the answer, load and show
                    // the next word, then clear the flag so scoring resumes.
                    activity.typedAnswer = "";
                    activity.answerText.setText("");
                    activity.loadNextWord();
                    activity.refreshTiles();
                    activity.roundFinished = false;
                }
                // Trace from endSoundPlayed true: at 3 seconds it plays and turns false, at 2 it
                // plays and turns true, at 1 it plays and turns false, so each of the last three
                // seconds plays the sound once across many frames.
                if (activity.progress.timeLeft == 1 && activity.endSoundPlayed) {
                    activity.soundManager.playSound(EchNgheTuVungSoundManager.SOUND_NAME.SOUND_ENDGAME);
                    activity.endSoundPlayed = false;
                }
                if (activity.progress.timeLeft == 2 && !activity.endSoundPlayed) {
                    activity.soundManager.playSound(EchNgheTuVungSoundManager.SOUND_NAME.SOUND_ENDGAME);
                    activity.endSoundPlayed = true;
                }
                if (activity.progress.timeLeft == 3 && activity.endSoundPlayed) {
                    activity.soundManager.playSound(EchNgheTuVungSoundManager.SOUND_NAME.SOUND_ENDGAME);
                    activity.endSoundPlayed = false;
                }
            } else {
                // Time is up; tilesChanged makes the end screen build only once per game, and only
                // after some play took place.
                if (activity.tilesChanged) {
                    if (NotificationSettings.getBestScore(activity) < ScoreTimerHud.getScore())
                        NotificationSettings.setBestScore(activity, ScoreTimerHud.getScore());
                    // The bottom-row tiles' press buttons stop taking touches; resetRound
                    // registers them again.
                    for (int i = 12; i < 16; ++i) {
                        activity.gameScene.unregisterTouchArea(((QuestionPanel) activity.wordTiles.get(i)).getPressButton());
                    }
                    // Final score text formatted from R.string.end_game_score.
                    activity.resultText = new TextLabel((float) 240.0f, (float) 400.0f, activity.gameResources.headerFont, activity.getString(R.string.end_game_score, new Object[]{ScoreTimerHud.getScore()}), new TextOptions(AutoWrap.WORDS, 408.0f, HorizontalAlign.CENTER), activity.getBufferManager());

                    activity.retryButton = new RetryButton(activity, activity.gameResources.blueWordButtonTexture, activity.getBufferManager(), activity.gameResources.smallFont);
                    activity.answerText.setVisible(false);

                    // In test mode the wide NextLevelButton replaces the home button and no retry
                    // button is attached.
                    if (activity.forTest)
                        activity.nextButton = new NextLevelButton(activity, activity.gameResources.blueWordButtonTexture, activity.getBufferManager(), activity.gameResources.smallFont);
                    else
                        activity.nextButton = new HomeButton(activity, activity.gameResources.blueWordButtonTexture, activity.getBufferManager(), activity.gameResources.smallFont);

                    // Re-armed so the countdown sounds play again after a retry.
                    activity.endSoundPlayed = true;
                    activity.background.setBlendMode(BlendMode.OVERLAY);
                    // The overlay quad starts fully transparent before its modifier is added.
                    activity.background.setAlpha(0f);
                    activity.background.addModifier(new FadeModifier());
                    activity.gameScene.attachChild(activity.background);
                    activity.gameScene.attachChild(activity.resultText);
                    activity.gameScene.attachChild(activity.header);
                    if (!activity.forTest) {
                        activity.gameScene.attachChild(activity.retryButton);
                        activity.gameScene.registerTouchArea(activity.retryButton);
                        activity.retryButton.setText(activity.getString(R.string.retry));
                    }

                    activity.gameScene.attachChild(activity.nextButton);
                    activity.gameScene.registerTouchArea(activity.nextButton);

                    Resources res = activity.getResources();

                    activity.nextButton.setText(res.getString(R.string.finished));
                    activity.header.setPosition(0f, 0f);
                    activity.header.addModifier(new ScaleModifier(1f, 0f, 0.65f));
                    // Cleared so this block does not run again on later frames.
                    activity.tilesChanged = false;
                }
                // Every frame after time runs out keeps the tiles hidden and unscorable.
                for (QuestionPanel tile : (ArrayList<QuestionPanel>) activity.wordTiles) {
                    tile.hideAll();
                    tile.canRetry = false;
                    activity.meaningLabel.setVisible(false);
                }
            }
        } else {
            // Before roundController finishes, tiles and meaning stay hidden and the HUD is reset
            // on each frame.
            for (QuestionPanel tile : (ArrayList<QuestionPanel>) activity.wordTiles) {
                tile.hideAll();
            }
            activity.meaningLabel.setVisible(false);
            activity.progress.reset();
        }
    }

    /**
     * Restarts play from the retry button: re-registers the bottom-row touch areas, resets the
     * HUD, loads and shows a fresh word, restarts roundController, and removes the end-screen
     * nodes and buttons.
     */
    static void resetRound(GameEchTuVungActivity activity) {
        for (int i = 12; i < 16; ++i) {
            activity.gameScene.registerTouchArea(((QuestionPanel) activity.wordTiles.get(i)).getPressButton());
        }
        activity.progress.reset();
        activity.loadNextWord();
        activity.refreshTiles();
        // The controller is reset and started again; updateGame keeps the tiles hidden until its
        // isFinished is true.
        activity.roundController.reset();
        activity.roundController.startLevel();
        activity.gameScene.detachChild(activity.header);
        activity.gameScene.detachChild(activity.background);
        activity.gameScene.detachChild(activity.resultText);
        activity.gameScene.unregisterTouchArea(activity.resultText);
        // The retry button is attached only outside test mode.
        if (!activity.forTest) {
            activity.gameScene.detachChild(activity.retryButton);
            activity.gameScene.unregisterTouchArea(activity.retryButton);
        }
        activity.gameScene.detachChild(activity.nextButton);
        activity.gameScene.unregisterTouchArea(activity.nextButton);
        // The hidden answer label stays in the scene; a fresh one is attached
        activity.answerText = new TextLabel(240.0f, activity.topY - 85.0f,
                activity.gameResources.timerFont, "", new TextOptions(AutoWrap.WORDS,
                (int) 408.0f, HorizontalAlign.CENTER), activity.getBufferManager());
        activity.gameScene.attachChild(activity.answerText);
        activity.typedAnswer = "";
    }

    /**
     * Picks a new word entry, splits its name into parts and builds a random display order;
     * wordIndex restarts at 0 and streak at 1, and audio for the entry is requested through
     * downloadAudio.
     */
    private void loadNextWord() {
        this.wordIndex = 0;
        this.streak = 1;
        int oldIndex = this.wordSlot;
        int newIndex = RandomPicker.pickIndex(oldIndex, this.entries);
        this.wordSlot = newIndex;
        this.currentWord = this.entries.get(newIndex);
        this.downloadAudio(this.currentWord);
        this.wordList = (ArrayList<String>) TextSplitter.split(this.entries.get(this.wordSlot).getName());
        this.meaning = this.entries.get(this.wordSlot).getMeanForGame(this);
        int n = this.wordList.size();
        ArrayList<Integer> order = this.shuffleOrder;
        ArrayList<Integer> indexPool = new ArrayList<Integer>();
        order.clear();
        // Example for three parts: with pool [0, 1, 2], drawing index 1, then 0, then 0 gives
        // order [1, 0, 2].
        for (int i = 0; i < n; ++i) {
            indexPool.add(i);
        }
        // Shuffle the order in which the word's parts are shown on the tiles
        while (indexPool.size() > 0) {
            // Math.random() is below 1, so pick is always a valid pool index, and each index is
            // drawn once, giving a permutation.
            int pick = (int) (Math.random() * indexPool.size());
            order.add(indexPool.get(pick));
            indexPool.remove(pick);
        }
        this.soundManager.loadCorrectSound(this);
    }

}
