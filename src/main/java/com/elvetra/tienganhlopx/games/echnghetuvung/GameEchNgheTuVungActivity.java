/*
 * Runs the frog listening game: each round picks a word entry, splits its name into parts, shows
 * them on shuffled tiles and plays the word audio, and the player must press the tiles in the
 * order of the parts before the timer reaches zero. The scene calls updateGame every frame, and it
 * reads and writes shared fields such as matchedCount, comboLevel, streakCount and typedText, and
 * the flags delayScheduled, restartRequested and resultPending, which the handler tasks and
 * resetRound also set. pickNextWord must run before refreshTiles and before the tiles are filled,
 * because both read answerWords and shuffledIndices. When time runs out a results screen is built
 * once, and RestartButton calls resetRound to take it down.
 */
package com.elvetra.tienganhlopx.games.echnghetuvung;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elvetra.libs.entry.GameWordEntry;
import com.elvetra.tienganhlopx.R;
import com.elvetra.tienganhlopx.games.LopXBaseGameActivity;

import game.LevelScene;
import game.TextSprite;
import game.scene.EchoGameScene;
import graphics.shape.TexturedQuad;

import java.util.ArrayList;
import java.util.Objects;

import kotlinx.coroutines.GameTime;

import lesson.LessonScene;
import lesson.QuestionPanel;
import lesson.ScoreTimerHud;

import picker.RandomPicker;

import words.TextSplitter;

import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.text.AutoWrap;
import org.andengine.util.adt.align.HorizontalAlign;

import settings.NotificationSettings;

import modifier.IdleModifier;
import modifier.ScaleModifier;

import color.Colors;

import scene.EngineScene;

import sprite.ImageSprite;

import text.TextLabel;
import text.TextOptions;

import options.EngineOptions;
import camera.Camera;
import resolution.ResolutionPolicy;

public class GameEchNgheTuVungActivity extends LopXBaseGameActivity {
	private EngineScene scene;

	private EchoGameScene gameResources;
	/**
	 * Set once the current word's audio is scheduled, so the frame loop posts it only once per
	 * word; ResetStateTask and resetRound clear it.
	 */
	boolean delayScheduled = false;
	private EchNgheTuVungSoundManager soundManager;
	/**
	 * Restarts the game from the results screen:
	 * re-enables the last row of tiles, resets the timer and picks a new word.
	 */
	static void resetRound(final GameEchNgheTuVungActivity activity) {
		// Re-registers the press buttons of tiles 12 to 15, the same four that updateGame
		// unregisters when the results appear.
		for (int i=12; i< 16; i++) {
			activity.scene.registerTouchArea(activity.letterTiles.get(i).getPressButton());
		}

		activity.frogProgress.reset();
		activity.frogProgress.setTimeLeft(GameTime.seconds);
		// pickNextWord must come first: refreshTiles reads the answerWords and shuffledIndices it
		// fills.
		activity.pickNextWord();
		activity.refreshTiles();
		// Throws NullPointerException if called before onCreateScene has created the controller.
		Objects.requireNonNull(activity.endGameController);
		activity.endGameController.reset();
		activity.endGameController.startLevel();
		// Detaches what the results screen attached; the restart button was attached only outside
		// test mode, so it is detached only then.
		activity.scene.detachChild(activity.frameSprite);
		activity.scene.detachChild(activity.backgroundSprite);
		activity.scene.detachChild(activity.scoreText);
		activity.scene.unregisterTouchArea(activity.scoreText);
		if (!activity.forTest) {
			activity.scene.detachChild(activity.restartButton);
			activity.scene.unregisterTouchArea(activity.restartButton);
		}
		activity.scene.detachChild(activity.exitButton);
		activity.scene.unregisterTouchArea(activity.exitButton);
		TextLabel textEntity5 = activity.answerText = new TextLabel(240f, activity.textY - 85f, activity.gameResources.timerFont, "", new TextOptions(AutoWrap.WORDS, (int) 408.0f, HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
		activity.scene.attachChild(textEntity5);
		// Clearing delayScheduled lets the next frame schedule the new word's audio.
		activity.typedText = "";
		activity.delayScheduled = false;
	}

	private static final int MAX_LETTER = 16;
	/**
	 * -1 until the first pick; each later pick receives the previous index.
	 */
	int lastWordIndex = -1;
	/**
	 * Picks the next word and shuffles the order of its parts.
	 */
	private void pickNextWord() {
		// matchedCount is the index of the next part to press, so it starts again at 0 for each
		// word.
		matchedCount = 0;
		comboLevel = 1;//start new word
		int pickIndex = RandomPicker.pick(lastWordIndex, entries);
		lastWordIndex = pickIndex;
		currentEntry = entries.get(pickIndex);
		downloadAudio(currentEntry);
		answerWords = (ArrayList)TextSplitter.split(entries.get(pickIndex).getName());
		meaning = entries.get(pickIndex).getMeanForGame(this);
		wordName = entries.get(pickIndex).getName();
		int characters = answerWords.size();
		// tileOrder is the same list as shuffledIndices, so clearing and filling it updates the
		// field in place.
		ArrayList tileOrder = shuffledIndices;
		ArrayList remaining = new ArrayList();
		tileOrder.clear();
		for (int i = 0; i < characters; i++) {
			remaining.add(i);
		}
		// Moves a random remaining index into tileOrder until none are left, giving a random order
		// of 0..n-1. Example with 3 parts: remaining [0,1,2], drawing position 1 gives tileOrder
		// [1] and remaining [0,2], then for instance [1,2] and [1,2,0].
		while (remaining.size() > 0) {
			int index = (int)(Math.random()*remaining.size());
			tileOrder.add(remaining.get(index));
			remaining.remove(index);
		}
		soundManager.loadCorrectSound(this);
	}
	/**
	 * Refreshes the letter tiles display.
	 * Updates the meaning text and reinitializes the letter tiles
	 * with the current word's parts in shuffled order.
	 */
	private void refreshTiles() {
		meaningText.setText(meaning);

		// Tile i shows part shuffledIndices[i]: with parts [a,b,c] and order [2,0,1] the tiles
		// read c, a, b. Parts beyond the 16 tiles are not shown.
		for (int i = 0; i < answerWords.size(); i++) {
			if (i < letterTiles.size()) {
				letterTiles.get(i).reset();
				letterTiles.get(i).setText((String)answerWords.get((Integer)shuffledIndices.get(i)));
			}
		}
		for (int i = answerWords.size(); i < letterTiles.size(); i++) {
			if (i < letterTiles.size()) {
				letterTiles.get(i).reset();
				letterTiles.get(i).active = false;
			}
		}
	}

	/**
	 * Per-frame update: checks the pressed tiles against the word, plays sounds,
	 * tracks streaks and time, and shows the results when the time runs out.
	 */
	static void updateGame(final GameEchNgheTuVungActivity activity, float pSecondsElapsed) {
		// Play runs only while endGameController.isFinished is true; otherwise the else branch
		// hides the tiles and resets the progress HUD every frame.
		if (activity.endGameController.isFinished) {
			activity.frogProgress.addTime(true, 0);
			// timeLeft 0 ends the round and builds the results; any other value keeps play going.
			if (activity.frogProgress.timeLeft != 0) {
				activity.bubbleManager.showButton();
				activity.wordName.contains(" ");
				if (activity.letterTiles != null) { 
					// Places all 16 tiles every frame in a 4x4 grid: row = i/4, y = 375 - row*120,
					// x = 63 + (i%4)*115. Example: tile 6 is in row 1 at x 293, y 255.
					for (int i = 0; i < MAX_LETTER; i++) {
						int row = 0, y = 0, x = 0;
						if (i < 4) {
							row = 0;
							y = 375 - row*120;
						} else if (i <= 7) {
							row = 1;
							y = 375 - row*120;
						} else if (i <= 11) {
							row = 2;
							y = 375 - row*120;
						} else {
							row = 3;
							y = 375 - row*120;
						}
						x = 63 + i%4*115;
						activity.letterTiles.get(i).setPosition(x, y);
					}
				}
				// restartRequested is set by ResetStateTask after a word is finished; until then
				// presses are checked, and once it is set the next word is loaded.
				if (!activity.restartRequested) {
					if (!activity.delayScheduled) {
						// 300 ms later DelayedSoundTask messages the handler, which plays the
						// current entry's audio.
						activity.handler.postDelayed(new DelayedSoundTask(activity), 300);
						activity.delayScheduled = true;
					}
					for (int i = 0; i < activity.answerWords.size(); i++) {
						activity.letterTiles.get(i).update(pSecondsElapsed); // update tile state
						// Set on every playing frame, so the results screen is built once after
						// time runs out.
						activity.resultPending = true;
						// A press counts once: both outcomes below clear canRetry, and presses
						// after the word is complete are ignored.
						if (activity.letterTiles.get(i).pressed && activity.letterTiles.get(i).canRetry && activity.matchedCount < activity.answerWords.size()) {
							// Parts must be pressed in order: the tile text is compared, ignoring
							// case, with the part at matchedCount.
							if (activity.letterTiles.get(i).getText().equalsIgnoreCase(activity.answerWords.get(activity.matchedCount))) {
								activity.letterTiles.get(i).animating = false;
								activity.matchedCount = activity.matchedCount + 1;
								activity.frogProgress.addScore(1);
								if (NotificationSettings.isSoundEnabled(activity.getApplicationContext())) {
									// comboLevel 1 to 6 selects Correct1 to Correct6, so the third
									// correct part of a word plays Correct3.
									activity.soundManager.playCorrectSound(activity.comboLevel);
								}
								activity.comboLevel = activity.comboLevel + 1;
								// Capped at 6 to stay within playCorrectSound's bound.
								if (activity.comboLevel >= 6) {
									activity.comboLevel = 6;
								}
								// For entries whose name has a space, each matched part is added
								// after a space; otherwise parts are joined directly.
								if (activity.currentEntry.getName().contains(" ")) {
									activity.typedText = activity.typedText + " " + activity.letterTiles.get(i).getText();
								} else {
									activity.typedText = activity.typedText + activity.letterTiles.get(i).getText();
								}
								activity.answerText.setText(activity.typedText);
								if (activity.matchedCount >= activity.answerWords.size()) {
									activity.streakCount = activity.streakCount + 1;
									activity.currentEntry.setNum_correct(activity.currentEntry.getNum_correct() + 1);
									// Every third word completed without a wrong press in between
									// adds 5 to the timer and restarts the count.
									if (activity.streakCount == 3) {
										activity.frogProgress.addTime(true, 5);
										activity.streakCount = 0;
									}
									activity.meaningText.setVisible(true);
									// After 1.5 s ResetStateTask sets restartRequested, and the
									// next frame loads a new word.
									activity.handler.postDelayed(new ResetStateTask(activity), 1500);
								}
								activity.letterTiles.get(i).canRetry = false;
							} else {
								// A wrong press breaks the word streak, costs a point and makes
								// the tile animate.
								activity.streakCount = 0;
								activity.frogProgress.addScore(-1);
								activity.soundManager.playSound(EchNgheTuVungSoundManager.SOUND_NAME.SOUND_WRONG);
								activity.letterTiles.get(i).animating = true;
								activity.letterTiles.get(i).canRetry = false;
							}
						}
					}
					// Tiles past the word's parts stay inactive but are still updated.
					for (int i = activity.answerWords.size(); i < activity.letterTiles.size(); i++) {
						activity.letterTiles.get(i).active = false;
						activity.letterTiles.get(i).update(pSecondsElapsed); // update tile state
					}
				} else {
					// Loads the next word; ResetStateTask has already cleared delayScheduled, so
					// its audio is scheduled on the next frame.
					activity.typedText = "";
					activity.meaningText.setVisible(false);
					activity.answerText.setText(activity.typedText);
					activity.pickNextWord();
					activity.refreshTiles();
					activity.restartRequested = false;
				}
				
				// The end sound plays once each at timeLeft 3, 2 and 1: the flag starts true, the
				// play at 3 sets it false, at 2 true and at 1 false, so later frames with the same
				// value do not replay it.
				if (activity.frogProgress.timeLeft == 1 && activity.clockTickPlaying) {
					activity.soundManager.playSound(EchNgheTuVungSoundManager.SOUND_NAME.SOUND_ENDGAME);
					activity.clockTickPlaying = false;
				}
				if (activity.frogProgress.timeLeft == 2 && !activity.clockTickPlaying) {
					activity.soundManager.playSound(EchNgheTuVungSoundManager.SOUND_NAME.SOUND_ENDGAME);
					activity.clockTickPlaying = true;
				}
				if (activity.frogProgress.timeLeft == 3 && activity.clockTickPlaying) {
					activity.soundManager.playSound(EchNgheTuVungSoundManager.SOUND_NAME.SOUND_ENDGAME);
					activity.clockTickPlaying = false;
				}
			} else {
				// resultPending is set again only when play resumes, so this block runs once per
				// round.
				if (activity.resultPending) {
					int newValue = ScoreTimerHud.getScore();
					int currentSaved = NotificationSettings.readRecord(activity);
					// Outside test mode the score replaces the stored record only when it is
					// higher.
					if (!activity.forTest && currentSaved < newValue) {
						activity.getSharedPreferences("MY_REF", 0).edit().putInt("FROG_LISTEN_GAME_RECORD", newValue).apply();
					}
					// Tiles 12 to 15 stop taking touches while the results are shown; resetRound
					// registers them again.
					for (int i=12; i< 16; i++) {
						activity.scene.unregisterTouchArea(activity.letterTiles.get(i).getPressButton());
					}
					activity.scoreText = new TextLabel(240f, 400f, activity.gameResources.headerFont, activity.getString(R.string.results_score, Integer.valueOf(ScoreTimerHud.getScore())), new TextOptions(AutoWrap.WORDS, (int) 408.0f, HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
					activity.restartButton = new RestartButton(activity, activity.gameResources.blueWordButtonTexture, activity.getVertexBufferObjectManager(), activity.gameResources.smallFont);
					activity.answerText.setVisible(false);
					// Test mode gets ExitButton alone; otherwise MenuButton is shown together with
					// RestartButton.
					if (activity.forTest) {
						activity.exitButton = new ExitButton(activity, activity.gameResources.blueWordButtonTexture, activity.getVertexBufferObjectManager(), activity.gameResources.smallFont);
					} else {
						activity.exitButton = new MenuButton(activity, activity.gameResources.blueWordButtonTexture, activity.getVertexBufferObjectManager(), activity.gameResources.smallFont);
					}
					// Re-arms the countdown flag for the next round.
					activity.clockTickPlaying = true;
					activity.backgroundSprite.setColor(Colors.DEFAULT);
					activity.backgroundSprite.setRotation(0f);
					activity.backgroundSprite.registerModifier(new IdleModifier());
					activity.scene.attachChild(activity.backgroundSprite);
					activity.scene.attachChild(activity.scoreText);
					activity.scene.attachChild(activity.frameSprite);
					if (!activity.forTest) {
						activity.scene.attachChild(activity.restartButton);
						activity.scene.registerTouchArea(activity.restartButton);
						activity.restartButton.setText(activity.getString(R.string.results_restart));
					}
					activity.scene.attachChild(activity.exitButton);
					activity.scene.registerTouchArea(activity.exitButton);
					activity.exitButton.setText(activity.getString(R.string.results_quit));
					activity.frameSprite.setPosition(0f, 0f);
					activity.frameSprite.registerModifier(new ScaleModifier(1f, 0f, (float)0.65));
					activity.bubbleManager.hideButton();
					activity.resultPending = false;
				}
				// Every frame after time runs out, the tiles stay hidden and cannot be pressed
				// again.
				for(Object temp: activity.letterTiles){
					 QuestionPanel letter = (QuestionPanel)temp;
					 letter.hideAll();
			         letter.canRetry = false;
					 activity.meaningText.setVisible(false);
				}
			}
		} else {
			for(Object temp: activity.letterTiles){
				 QuestionPanel letter = (QuestionPanel)temp;
				 letter.hideAll();
			}
			activity.bubbleManager.hideButton();
			activity.meaningText.setVisible(false);
			activity.frogProgress.reset();
			
		}
	}
	
	private TexturedQuad backgroundSprite;
	/**
	 * Fixed portrait orientation, with sound and music enabled for the sound manager.
	 */
	@Override
	public final EngineOptions onCreateEngineOptions() {
		Camera camera = new Camera();
		EngineOptions options = new EngineOptions(ScreenOrientation.PORTRAIT_FIXED, 
				new ResolutionPolicy(), camera);
		options.getAudioOptions().enableSound();
		options.getAudioOptions().enableMusic();
		return options;
	}

	@Override
	public final void finish() {
		// Outside test mode the current score is stored as the record if it beats the saved one,
		// as the results screen also does.
		if (!this.forTest) {
			int newRecord = ScoreTimerHud.getScore();
			int savedRecord = NotificationSettings.readSavedRecord(this);
			if (savedRecord < newRecord) {
				SharedPreferences preferences = this.getSharedPreferences("MY_REF", 0);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt("FROG_LISTEN_GAME_RECORD", newRecord);
				editor.apply();
			}
		}
		super.finish();
	}

	@Override
	protected final void onUnloadResources() {
		// Textures and sounds are freed first; exceptions from the superclass unload are ignored.
		this.gameResources.unloadResources();
		this.soundManager.release();
		try {
			super.onUnloadResources();
		} catch (Exception ignored) {
		} 
	}

	private GameWordEntry currentEntry;
	private String meaning;
	private String wordName;
	private ArrayList<String> answerWords;
	private ArrayList<Integer> shuffledIndices;
	/**
	 * (int) 120.00001F is 120, so textY is 680; the answer label sits 85 below, at 595.
	 */
	private final float textY = 800 - (int) 120.00001F;

	private TextLabel scoreText;
	private TextLabel meaningText;
	/**
	 * Score and timer HUD; its timeLeft decides when the round ends.
	 */
	private ScoreTimerHud frogProgress;
	private LessonScene bubbleManager;
	private boolean resultPending = false;
	/**
	 * Number of parts matched so far, which is also the index of the next expected part.
	 */
	int matchedCount;
	boolean restartRequested;
	private TextSprite restartButton;
	private TextSprite exitButton;
	private LevelScene endGameController;
	private ImageSprite frameSprite;
	private TextLabel answerText;
	/**
	 * Toggled by the 3-2-1 countdown so each second plays its sound once.
	 */
	private boolean clockTickPlaying = true;
	/**
	 * Combo step for the correct sound, 1 to 6, reset for each word but not on a wrong press.
	 */
	private int comboLevel = 1;
	/**
	 * Words completed in a row without a wrong press; every third one adds time.
	 */
	int streakCount = 0;
	/**
	 * The 16 tiles; tile i shows answer part shuffledIndices[i].
	 */
	private ArrayList<QuestionPanel> letterTiles;
	private String typedText;

	@Override
	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Lists and managers must exist before onCreateResources and onCreateScene use them.
		matchedCount = 0;
		letterTiles = new ArrayList<>();
		shuffledIndices = new ArrayList<>();
		this.getVertexBufferObjectManager();
		this.gameResources = new EchoGameScene(this);
		this.soundManager = new EchNgheTuVungSoundManager(this);
	}

	@Override
	protected final void onCreateResources() {
		this.gameResources.loadResources();
		// Sounds load only if sound is enabled; otherwise every sound field stays null.
		this.soundManager.loadSounds();
	}

	@Override
	protected final EngineScene onCreateScene() {
		this.scene = new EngineScene() {
			@Override
			protected final void onManagedUpdate(float pSecondsElapsed) {
				// updateGame runs after the scene's own update on every frame.
				super.onManagedUpdate(pSecondsElapsed);
				GameEchNgheTuVungActivity.updateGame(GameEchNgheTuVungActivity.this, pSecondsElapsed);
			}
		};

		// Called before the tiles are built, since the tile text and meaning below read what it
		// sets.
		pickNextWord();
		ImageSprite backgroundImage = new ImageSprite(240.0f, 400.0f, this.gameResources.backgroundTexture, this.getVertexBufferObjectManager());
		this.scene.attachChild(backgroundImage);
		this.frameSprite = new ImageSprite(240.0f, 600.0f, this.gameResources.endGameBannerTexture, this.getVertexBufferObjectManager());
		this.backgroundSprite = new TexturedQuad(400.0f, getVertexBufferObjectManager());
		this.frogProgress = new ScoreTimerHud(this, this.scene, this, this.getVertexBufferObjectManager(), this.gameResources);
		this.frogProgress.layout();
		this.frogProgress.setTimeLeft(GameTime.seconds);
		this.bubbleManager = new LessonScene(this.scene, this, this.getVertexBufferObjectManager(), this.gameResources);
		this.bubbleManager.resetButton();
		// Tapping the bubble replays the current entry's audio.
		this.bubbleManager.setCallback(() -> {
			GameEchNgheTuVungActivity.this.soundManager.playWord(GameEchNgheTuVungActivity.this.currentEntry);
		});
		// Builds 16 tiles at x = 63 + (i%4)*115 in rows at y 450, 300, 150 and 0; updateGame moves
		// them to its own grid once play starts.
		for (int iterator = 0; iterator < MAX_LETTER; ++iterator) {
			int x = 0;
			int y = 0;
			if (iterator < 4) {
				x = 63 + iterator % 4 * 115;
				y = 450;
				letterTiles.add(new QuestionPanel(x, y, scene, this, getVertexBufferObjectManager(), gameResources));
			} else {
				if (iterator <= 7) {
					x = 63 + iterator % 4 * 115;
					y = 300;
					letterTiles.add(new QuestionPanel(x, y, scene, this, getVertexBufferObjectManager(), gameResources));
				} else {
					if (iterator <= 11) {
						x = 63 + iterator % 4 * 115;
						y = 150;
						letterTiles.add(new QuestionPanel(x, y, scene, this, getVertexBufferObjectManager(), gameResources));
					} else {
						x = 63 + iterator % 4 * 115;
						y = 0;
						letterTiles.add(new QuestionPanel(x, y, scene, this, getVertexBufferObjectManager(), gameResources));
					}
				}
			}
			letterTiles.get(iterator).attachChildren();
		}

		// Unlike refreshTiles, this loop does not check the tile count, so the first word must
		// have at most 16 parts.
		for (int i = 0; i < answerWords.size(); i++) {
			letterTiles.get(i).setText((String)answerWords.get((Integer)shuffledIndices.get(i)));
		}
		this.meaningText = new TextLabel(240.0f, this.textY, this.gameResources.scoreFont, "", new TextOptions(AutoWrap.WORDS, (int) 408.0f, HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		this.meaningText.setText(meaning.toString());
		this.scene.attachChild(meaningText);
		// The controller's isFinished gates play in updateGame, and the listener ignores onFinish.
		this.endGameController = new LevelScene(scene, scene, this, getVertexBufferObjectManager(), this.gameResources, this.soundManager);
		this.endGameController.startLevel();
		this.endGameController.setListener(new NoOpListener());
		this.answerText = new TextLabel(240f, textY - 85f, this.gameResources.timerFont, "", new TextOptions(AutoWrap.WORDS, (int) 408.0f, HorizontalAlign.CENTER), getVertexBufferObjectManager());
		this.scene.attachChild(answerText);
		
		typedText  = "";
		// Tiles, meaning and bubble start hidden until play begins.
		for(Object temp: letterTiles){
			 QuestionPanel letter = (QuestionPanel) temp;
			 letter.hideAll();
		}
		this.meaningText.setVisible(false);
		this.bubbleManager.hideButton(); 
		return this.scene;
	}

	@Override public final void onBackPressed() {
		this.saveEntriesAndFinish();
	}

	/**
	 * Created along with the activity. DelayedSoundTask, posted on it, sends it a message,
	 * and playback runs on the handler's looper.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		// Any message plays the current entry; returning false lets Handler.handleMessage run as
		// well.
		@Override
		public final boolean handleMessage(Message message) {
			GameEchNgheTuVungActivity.this.soundManager.playWord(GameEchNgheTuVungActivity.this.currentEntry);
			return false;
		}
	});
}
