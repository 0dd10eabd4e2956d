/*
 * Runs a timed word-building game. Each round picks a vocabulary entry, splits its name into parts
 * and shuffles them onto up to sixteen tiles, and the player must touch the parts in word order.
 * The scene's per-frame hook calls updateGame, which keeps the board hidden until pauseMenu
 * reports finished. It then checks touches against matchedCount, tracks combo and streak, and on a
 * completed word schedules ResetTimerTask, whose flag makes a later frame load the next word
 * through pickNewWord and setupWordBoard. When the HUD's seconds reach zero it builds a result
 * screen once, and ReplayButton calls resetGame to start over.
 */
package com.elvetra.tienganhlopx.games.echtuvung3;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import app.game.scene2.AvatarPanel;
import app.game.scene2.PanelListener;
import app.game.scene2.PlayButtonController;
import app.game.scene2.TimerHud;
import app.game.scene2.GameRoundPanel;

import com.elvetra.libs.entry.GameWordEntry;
import com.elvetra.tienganhlopx.R;
import com.elvetra.tienganhlopx.games.LopXBaseGameActivity;
import com.elvetra.tienganhlopx.games.echnghetuvung.EchNgheTuVungSoundManager;

import game.LevelScene;
import game.TextSprite;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;

import resources.GameResources;
import prefs.NotificationSettings;
import util.RandomPicker;
import wordutil.TextSplitter;

import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.text.AutoWrap;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.util.adt.align.HorizontalAlign;

import bitmap.BuildableBitmapAtlas;
import engine.camera.Camera;
import engine.color.Color;
import engine.modifier.FadeModifier;
import engine.modifier.ScaleModifier;
import engine.options.EngineOptions;
import engine.resolution.ResolutionPolicy;
import engine.sprite.ImageSprite;
import engine.text.TextLabel;
import engine.text.TextOptions;
import scene.EngineScene;

public class GameEchTuVung3Activity extends LopXBaseGameActivity {
    private GameResources gameResources;
    /**
     * Sixteen tiles in four rows of four, built in s(); in each round only the first
     * wordParts.size() of them carry a part, and the rest are marked inactive.
     */
    private ArrayList<GameRoundPanel> letterTiles;
    private AvatarPanel avatarPanel;
    private PlayButtonController progressBar;
    private TextLabel meaningText;
    private TextLabel resultText;
    /**
     * Permutation of part indices: tile i shows wordParts.get(shuffledIndices.get(i)), so the
     * board order differs from the word order the player must follow.
     */
    private ArrayList<Integer> shuffledIndices;
    private EngineScene scene;
    private EchNgheTuVungSoundManager soundManager;
    private TimerHud hud;
    /**
     * Number of parts touched in the right order so far, which is also the index in wordParts of
     * the part expected next; reset to 0 for each word.
     */
    int matchedCount;
    private GameWordEntry wordEntry;
    private q4.a_2 background;
    private ImageSprite header;
    /**
     * Volatile because ResetTimerTask sets it on roundTimer's thread while updateGame reads and
     * clears it on the scene's thread.
     */
    volatile boolean nextRoundPending;
    private TextLabel answerText;
    private TextSprite replayButton;
    private TextSprite homeButton;
    private ArrayList<String> wordParts;
    private String wordName;
    private String meaning;
    private LevelScene pauseMenu;
    /**
     * Set true on every frame the board is in play and cleared once the result screen is built, so
     * that screen is built only once per game.
     */
    private boolean resultPending = false;
    /**
     * Flips between true and false so the end-game sound plays once at each of seconds 3, 2 and 1
     * rather than on every frame; the result screen sets it back to true.
     */
    private boolean endSoundPending = true;
    /**
     * Combo step passed to playCorrectSound, kept between 1 and 6; each new word resets it to 1.
     */
    private int comboLevel = 1;
    /**
     * Daemon timer, so its thread does not keep the process alive; it is cancelled in l().
     */
    private final Timer roundTimer = new Timer(true);
    /**
     * Works out to 680: the float 120.00001 casts to the int 120, and 800 - 120 = 680.
     */
    private final float bottomY = 800 - (int) 120.00001f;
    /**
     * Words completed in a row since the last wrong touch or the last time bonus; when it reaches
     * 3 it adds 5 to the HUD and goes back to 0.
     */
    int roundsCompleted = 0;

    /**
     * -1 until the first pick; the previous index is passed to RandomPicker.pick on every pick.
     */
    int wordIndex = -1;

    /**
     * Parts matched so far for the current word, mirrored into answerText.
     */
    private String typedAnswer;

    /**
     * Starts a new game from the result screen. It calls k0 on the replay buttons of tiles 12 to
     * 15 (the result screen called l0 on them), resets the HUD, deals and lays out a new word,
     * restarts pauseMenu and replaces answerText with an empty label. pickNewWord must run before
     * setupWordBoard, which reads the new wordParts, shuffledIndices and meaning.
     */
    static void resetGame(final GameEchTuVung3Activity activity) {
        for (int i11 = 12; i11 < 16; i11++) {
            activity.scene.k0(activity.letterTiles.get(i11).getReplayButton());
        }

        (activity.hud).reset();

        activity.pickNewWord();
        activity.setupWordBoard();

        Objects.requireNonNull(activity.pauseMenu);
        // updateGame hides the board and resets the HUD while pauseMenu.isFinished is false, so
        // restarting the level here makes the new game wait on it again.
        activity.pauseMenu.reset();
        activity.pauseMenu.startLevel();

        // Take down the result screen
        activity.scene.F(activity.header);
        activity.scene.F(activity.background);
        activity.scene.F(activity.resultText);
        activity.scene.l0(activity.resultText);

        activity.scene.F(activity.replayButton);
        activity.scene.F(activity.homeButton);
        activity.scene.l0(activity.replayButton);
        activity.scene.l0(activity.homeButton);

        String string = "";
        // A new empty answer label, 85 units above the meaning label's y of 680, wrapping at width
        // 408; typedAnswer is emptied to match.
        activity.answerText = new TextLabel(220.0f, activity.bottomY - 85.0f, activity.gameResources.answerFont, string, new TextOptions(AutoWrap.WORDS, (int) 408.0f, HorizontalAlign.LEFT), activity.i());
        activity.scene.D(activity.answerText);
        activity.typedAnswer = "";
    }

    @Override
    public final void onBackPressed() {
        // Same exit path as HomeButton.
        this.saveEntriesAndFinish();
    }

    @Override
    public final EngineOptions b() {
        Camera camera = new Camera();
        EngineOptions engineOptions = new EngineOptions(ScreenOrientation.PORTRAIT_FIXED, new ResolutionPolicy(), camera);
        engineOptions.a().e();
        engineOptions.a().d();
        return engineOptions;
    }

    @Override
    public final void finish() {
        // hud is created only in s(), so finishing before the scene exists skips the check;
        // otherwise hud.count is saved when it beats the stored high score.
        if (this.hud != null) {
            int highScore = NotificationSettings.getHighScore(this);
            int i = this.hud.count;
            if (highScore < i) {
                NotificationSettings.saveHighScore(this, i);
            }
        }
        super.finish();
    }

    @Override
    public final void l() {
        Log.d("Alex", "GameEchTuVungActivity onDestroyResources");
        this.gameResources.release();
        this.soundManager.release();
        // Cancelling the timer drops any pending ResetTimerTask, so it cannot fire after the
        // resources are released.
        this.roundTimer.cancel();
        try {
            super.l();
        } catch (Exception e) {
        }
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both lists start empty; s() fills letterTiles with its sixteen tiles.
        this.matchedCount = 0;
        this.letterTiles = new ArrayList();
        this.shuffledIndices = new ArrayList();

        this.i();
        this.gameResources = new GameResources(this);
        this.soundManager = new EchNgheTuVungSoundManager(this);
        new BuildableBitmapAtlas(h(), 1024, 1024, BitmapTextureFormat.RGBA_8888, E4.f_2.f);
    }

    @Override
    protected final void r() {
        this.gameResources.load();
        this.soundManager.loadSounds();
    }

    /**
     * Deals the next word. It resets matchedCount and comboLevel, picks an entry index, splits the
     * entry's name into wordParts with TextSplitter and stores its game meaning. It then fills
     * shuffledIndices with a random order of the part indices; for example, three parts give [0,
     * 1, 2], which may shuffle to [2, 0, 1].
     */
    private void pickNewWord() {
        int i = 0;
        this.matchedCount = 0;
        this.comboLevel = 1;
        wordIndex = RandomPicker.pick( this.wordIndex,entries);

        this.wordEntry = entries.get(this.wordIndex);
        this.wordParts = (ArrayList) TextSplitter.split(this.entries.get(this.wordIndex).getName());
        this.wordName = entries.get(this.wordIndex).getName();
        this.meaning = entries.get(this.wordIndex).getMeanForGame(this);
        entries.get(this.wordIndex).getName();
        int size = this.wordParts.size();
        // data is the same list as shuffledIndices, so clearing it drops the previous word's order
        // before the new one is added.
        ArrayList data = this.shuffledIndices;
        ArrayList arrayList = new ArrayList();
        data.clear();
        while (i < size) {
            arrayList.add(i);
            i++;
        }
        // Shuffle the part indices
        while (arrayList.size() > 0) {
            // Each pass moves one random remaining index into data, so every index appears exactly
            // once; with two left, Math.random() of 0.7 gives (int) 1.4 = 1, the second one.
            int random = (int) (Math.random() * arrayList.size());
            data.add(arrayList.get(random));
            arrayList.remove(random);
        }

        this.soundManager.loadCorrectSound(this);
    }


    /**
     * Rebuilds the board for the word from pickNewWord: a new avatar for the word's image, a new
     * meaning label passed false to Z until the word is complete, and the tile labels. It assumes
     * the word splits into at most 16 parts, since part positions index letterTiles directly.
     */
    private void setupWordBoard() {
        // Builds the image file name. For example, "Ice-Cream" becomes "ice_cream.jpg":
        // lower-cased with the root locale, spaces and hyphens turned into underscores.
        String lowerCase = this.wordName.toString().toLowerCase(Locale.ROOT).trim();
        if (lowerCase.contains(" "))
            lowerCase = lowerCase.replace(" ", "_");

        if (lowerCase.contains("-"))
            lowerCase = lowerCase.replace("-", "_");

        this.avatarPanel.hide();
        this.scene.F(this.meaningText);
        AvatarPanel avatar = new AvatarPanel(this.scene, this, this.i(), lowerCase.concat(".jpg"));
        this.avatarPanel = avatar;
        this.avatarPanel.resetPosition();
        this.meaningText = new TextLabel(220.0f, this.bottomY, this.gameResources.meaningFont, "", new TextOptions(AutoWrap.WORDS, (int) 408.0f, HorizontalAlign.LEFT), i());
        this.meaningText.w0(meaning.toString());
        this.scene.D(this.meaningText);
        this.meaningText.Z(false);
        // Parts [p0, p1, p2] with order [2, 0, 1] put p2 on tile 0, p0 on tile 1 and p1 on tile 2.
        for (int i = 0; i < this.wordParts.size(); i++) {
            this.letterTiles.get(i).reset();
            this.letterTiles.get(i).label.w0(this.wordParts.get(this.shuffledIndices.get(i)));
        }
        // Tiles past the part count are reset and made inactive; updateGame only checks touches on
        // the first wordParts.size() tiles.
        for (int i2 = this.wordParts.size(); i2 < this.letterTiles.size(); i2++) {
            this.letterTiles.get(i2).reset();
            this.letterTiles.get(i2).active = false;
        }
    }

    /**
     * Builds the scene once. It deals the first word; adds the background, HUD, sixteen tiles,
     * avatar, replay-word control, and meaning and answer labels; and starts pauseMenu. The board
     * is hidden at the end, and updateGame reveals it once pauseMenu is finished.
     */
    @Override
    protected final EngineScene s() {
        this.scene = new EngineScene() {

            // Runs the game step after the scene's own N step, passing the same float through as
            // deltaSeconds.
            @Override
            protected final void N(float f) {
                super.N(f);
                updateGame(GameEchTuVung3Activity.this, f);
            }
        };

        // Must come before the tiles and labels below, which read wordParts, shuffledIndices,
        // wordName and meaning.
        pickNewWord();

        this.scene.D(new ImageSprite(240.0f, 400.0f, this.gameResources.backgroundTexture, i()));
        this.header = new ImageSprite(240.0f, 600.0f, this.gameResources.headerTexture, i());
        this.background = new q4.a_2(400.0f, i());
        this.hud = new TimerHud(this, this.scene, this, i(), this.gameResources);
        this.hud.show();

        // Rows by index: tiles 0-3 at y 450, 4-7 at 300, 8-11 at 150 and 12-15 at 0, with x from
        // GridCell.x over four columns; updateGame later moves the rows to 445, 295, 155 and 115.
        for (int i = 0; i < 16; i++) {
            if (i < 4) {
                this.letterTiles.add(new GameRoundPanel(com.google.android.gms.measurement.internal.GridCell.x(i, 4, 120, 50), 450.0f, this.scene, this, i(), this.gameResources));
            } else if (i < 4 || i > 7) {
                if (i < 8 || i > 11) {
                    this.letterTiles.add(new GameRoundPanel(com.google.android.gms.measurement.internal.GridCell.x(i, 4, 120, 50), 0.0f, this.scene, this, i(), this.gameResources));
                } else {
                    this.letterTiles.add(new GameRoundPanel(com.google.android.gms.measurement.internal.GridCell.x(i, 4, 120, 50), 150.0f, this.scene, this, i(), this.gameResources));
                }
            } else {
                this.letterTiles.add(new GameRoundPanel(com.google.android.gms.measurement.internal.GridCell.x(i, 4, 120, 50), 300.0f, this.scene, this, i(), this.gameResources));
            }
            this.letterTiles.get(i).attachToScene();
        }
        // Unlike setupWordBoard, this does not mark tiles past the part count inactive; updateGame
        // sets active to false on them every playing frame.
        for (int i2 = 0; i2 < this.wordParts.size(); i2++) {
            this.letterTiles.get(i2).label.w0(this.wordParts.get(this.shuffledIndices.get(i2)));
        }



        // Same image-name rule as setupWordBoard.
        String lowerCase = this.wordName.toString().toLowerCase(Locale.ROOT).trim();
        if (lowerCase.contains(" "))
            lowerCase = lowerCase.replace(" ", "_");

        if (lowerCase.contains("-"))
            lowerCase = lowerCase.replace("-", "_");

        AvatarPanel avatar = new AvatarPanel(this.scene, this, this.i(), lowerCase.concat(".jpg"));
        this.avatarPanel = avatar;
        this.avatarPanel.resetPosition();

        this.progressBar = new PlayButtonController(this.scene, this, this.i(), this.gameResources);
        this.progressBar.resetPosition();
        // Lets the player hear the current word again; wordEntry is read at tap time, so the sound
        // follows word changes.
        PanelListener listener = new PanelListener() {
            @Override
            public final void onPanelAction() {
                soundManager.playWord(wordEntry);
            }
        };
        this.progressBar.setPanel( listener);



        this.meaningText = new TextLabel(220.0f, this.bottomY, this.gameResources.meaningFont, "", new TextOptions(AutoWrap.WORDS, (int) 408.0f, HorizontalAlign.LEFT), i());
        this.meaningText.w0(meaning.toString());
        this.scene.D(this.meaningText);

        // The level scene gates play: until its isFinished is true, updateGame keeps the board
        // hidden and the HUD reset.
        this.pauseMenu = new LevelScene(scene, scene, this, i(), gameResources, soundManager);
        this.pauseMenu.startLevel();
        this.pauseMenu.setListener(new EmptyFinishCallback());

        this.answerText = new TextLabel(220.0f, this.bottomY - 85.0f, this.gameResources.answerFont, "", new TextOptions(AutoWrap.WORDS, (int) 408.0f, HorizontalAlign.LEFT), i());
        this.scene.D(this.answerText);
        this.typedAnswer = "";
        // The board starts hidden; the first updateGame frame after pauseMenu finishes shows it.
        for (final GameRoundPanel tile : this.letterTiles) {
            tile.hideAll();
        }
        this.meaningText.Z(false);
        this.progressBar.hide();
        this.avatarPanel.hide();
        return this.scene;
    }

    /**
     * Per-frame game step with three states: waiting on pauseMenu, playing while hud.seconds is
     * not zero, and time up. While playing, a pending next round takes the place of touch checking
     * for that frame.
     */
    static void updateGame(GameEchTuVung3Activity activity, float deltaSeconds) {

        if (!activity.pauseMenu.isFinished) {
            for (final GameRoundPanel tile : activity.letterTiles) {
                tile.hideAll();
            }
            activity.progressBar.hide();
            activity.avatarPanel.hide();
            activity.meaningText.Z(false);
            activity.hud.reset();
            return;
        }
        activity.hud.addTime(true, 0);
        if (activity.hud.seconds != 0) {
            activity.progressBar.show();
            activity.avatarPanel.show();
            if (activity.letterTiles != null && activity.letterTiles.size() != 0) {
                // Rows are placed again at y 445, 295, 155 and 115 on every playing frame,
                // overriding the y values from s().
                for (int i = 0; i < 16; i++) {
                    int y_pos = 115;
                    if (i >= 12) {
                        y_pos = 115;
                    } else {
                        if (i < 4) {
                            y_pos = 445;
                        } else if (i >= 4 && i <= 7) {
                             y_pos = 295;
                        } else if (i >= 8 && i <= 11) {
                            y_pos = 155;
                        }
                    }


                    float x = com.google.android.gms.measurement.internal.GridCell.x(i, 4, 120, 50);
                    float y = y_pos;

                    activity.letterTiles.get(i).setPosition((int)x, (int)y);
                }
            }
            // After a word is complete, matchedCount equals the part count, so no touch can match
            // during the 1.5 s wait before nextRoundPending is set.
            if (!activity.nextRoundPending) {
                for (int i2 = 0; i2 < activity.wordParts.size(); i2++) {
                    activity.letterTiles.get(i2).update(deltaSeconds);
                    activity.resultPending = true;
                    // A touch counts only if the tile is touched and ready and parts remain. For
                    // example, with parts [p0, p1, p2] and matchedCount 1, only a tile whose label
                    // equals p1 ignoring case matches, so equal parts on two tiles are
                    // interchangeable.
                    if (activity.letterTiles.get(i2).touched && activity.letterTiles.get(i2).ready && activity.matchedCount < activity.wordParts.size()) {
                        // The touched part must be the next one of the word
                        if (activity.letterTiles.get(i2).getLabelText().equalsIgnoreCase((String) activity.wordParts.get(activity.matchedCount))) {
                            activity.letterTiles.get(i2).recording = false;
                            activity.matchedCount++;
                            if (NotificationSettings.isSoundEnabled(activity.getApplicationContext())) {
                                activity.soundManager.playCorrectSound(activity.comboLevel);
                            }
                            // The sound uses the level before the increment, so correct touches in
                            // a row play levels 1, 2, 3, 4, 5, 6, 6 and so on; a wrong touch does
                            // not lower it, only a new word does.
                            activity.comboLevel++;
                            if (activity.comboLevel >= 6) {
                                activity.comboLevel = 6;
                            }
                            // For multi-word names each part gets a leading space, so typedAnswer
                            // starts with a space; parts of single words are joined directly.
                            if (activity.wordEntry.getName().contains(" ")) {
                                activity.typedAnswer += " " + activity.letterTiles.get(i2).getLabelText();
                            } else {
                                activity.typedAnswer += activity.letterTiles.get(i2).getLabelText();
                            }
                            activity.answerText.w0(activity.typedAnswer);
                            // Whole word matched: it counts toward the streak and the entry's
                            // num_correct, earns 5 seconds through addTime on every third word in
                            // a row, plays the word, passes true to meaningText.Z and waits 1.5 s
                            // before the next word.
                            if (activity.matchedCount >= activity.wordParts.size()) {
                                activity.roundsCompleted++;


                                activity.wordEntry.setNum_correct(activity.wordEntry.getNum_correct() + 1);
                                if (activity.roundsCompleted == 3) {
                                    activity.hud.addTime(true, 5);
                                    activity.roundsCompleted = 0;
                                }
                                activity.hud.nextRound();
                                activity.soundManager.playWord(activity.wordEntry);
                                activity.meaningText.Z(true);
                                // The timer thread only sets a flag; the word change happens in
                                // this method on a later frame.
                                activity.roundTimer.schedule(new ResetTimerTask(activity), 1500L);
                            }
                            // Clearing ready stops the same touch from matching again on the next
                            // frame, until the tile sets ready again.
                            activity.letterTiles.get(i2).ready = false;
                        } else {
                            // A wrong part breaks the streak of completed words but keeps
                            // matchedCount and comboLevel.
                            activity.roundsCompleted = 0;
                            activity.soundManager.playSound(EchNgheTuVungSoundManager.SOUND_NAME.SOUND_WRONG);
                            activity.letterTiles.get(i2).recording = true;
                            activity.letterTiles.get(i2).ready = false;
                        }
                    }
                }
                // Tiles beyond the word stay inactive but are still updated on each frame.
                for (int i3 = activity.wordParts.size(); i3 < activity.letterTiles.size(); i3++) {
                    activity.letterTiles.get(i3).active = false;
                    activity.letterTiles.get(i3).update(deltaSeconds);
                }
            } else {
                // Runs on the first frame after ResetTimerTask fires: clears the answer, deals and
                // lays out the next word, then clears the flag so the next frame checks touches
                // again.
                activity.typedAnswer = "";
                activity.meaningText.Z(false);
                activity.answerText.w0(activity.typedAnswer);
                activity.pickNewWord();
                activity.setupWordBoard();
                activity.nextRoundPending = false;
            }
            // Countdown sound: with the flag starting true it plays at 3 (flag to false), 2 (back
            // to true) and 1 (to false), once for each second, though many frames share the same
            // second.
            if (activity.hud.seconds == 1 && activity.endSoundPending == true) {
                activity.soundManager.playSound(EchNgheTuVungSoundManager.SOUND_NAME.SOUND_ENDGAME);
                activity.endSoundPending = false;
            }
            if (activity.hud.seconds == 2 && activity.endSoundPending == false) {
                activity.soundManager.playSound(EchNgheTuVungSoundManager.SOUND_NAME.SOUND_ENDGAME);
                activity.endSoundPending = true;
            }
            if (activity.hud.seconds == 3 && activity.endSoundPending == true) {
                activity.soundManager.playSound(EchNgheTuVungSoundManager.SOUND_NAME.SOUND_ENDGAME);
                activity.endSoundPending = false;
            }
        } else {
            // Time is up: build the result screen once
            if (activity.resultPending) {
                // The high score is compared and saved as soon as time runs out, before the result
                // views are built.
                int highScore = NotificationSettings.getHighScore(activity);
                int i4 = activity.hud.count;
                if (highScore < i4) {
                    NotificationSettings.saveHighScore(activity, i4);
                }
                // l0 is called here on the replay buttons of tiles 12 to 15, and resetGame calls
                // k0 on them again.
                for (int i5 = 12; i5 < 16; i5++) {
                    activity.scene.l0(activity.letterTiles.get(i5).getReplayButton());
                }
                // The result message is filled from a string resource with hud.count as its
                // argument.
                String string = activity.getString(R.string.tv_nghe_so_cau_dung_msg, activity.hud.count);

                activity.resultText = new TextLabel(240.0f, 400.0f, activity.gameResources.resultFont, string, new TextOptions(AutoWrap.WORDS, (int) 408.0f, HorizontalAlign.CENTER), activity.i());
                activity.replayButton = new ReplayButton(activity, activity.gameResources.buttonTexture, activity.i(), activity.gameResources.buttonFont);
                activity.answerText.Z(false);
                activity.homeButton = new HomeButton(activity, activity.gameResources.buttonTexture, activity.i(), activity.gameResources.buttonFont);



                // Set back so the next game's countdown sound starts from the true state.
                activity.endSoundPending = true;
                activity.background.U(Color.OVERLAY);
                activity.background.q(0.0f);
                activity.background.R(new FadeModifier());
                activity.scene.D(activity.background);


                activity.scene.D(activity.resultText);
                activity.scene.D(activity.header);
                activity.scene.D(activity.replayButton);
                activity.scene.k0(activity.replayButton);
                activity.scene.D(activity.homeButton);
                activity.scene.k0(activity.homeButton);



                Resources resources = activity.getResources();
                activity.replayButton.setText(resources.getString(R.string.replay_btn));
                activity.homeButton.setText(resources.getString(R.string.btn_menu));
                activity.header.v(0.0f, 0.0f);
                activity.header.R(new ScaleModifier(1.0f, 0.0f, 0.65f));
                activity.progressBar.hide();
                activity.avatarPanel.hide();
                int highScore2 = NotificationSettings.getHighScore(activity);
                int i6 = activity.hud.count;
                if (highScore2 < i6) {
                    NotificationSettings.saveHighScore(activity, i6);
                }
                activity.resultPending = false;
            }
            // Runs on every frame after time is up, not only once, keeping all tiles hidden and
            // not ready until resetGame.
            for (final GameRoundPanel tile : activity.letterTiles) {
                tile.hideAll();
                tile.ready = false;
                activity.meaningText.Z(false);
                activity.avatarPanel.hideAvatar(false);
            }
        }
    }




}
