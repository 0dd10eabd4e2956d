/*
 * Runs a word-spelling game: each entry's word is split into letters and shuffled onto up to 16
 * tiles, and the player must pick the tiles in the word's order before the HUD timer runs out.
 * onCreate prepares the word audio, onLoadResources loads the sound effects, and onCreateScene
 * builds a scene whose per-frame update calls updateGame. updateGame scores picks, loads the next
 * word or the next 16-letter chunk, and builds the end screen. NextRoundTask and ResumeTask run on
 * Timer threads and change fields such as feedbackPending and wordTransitioning, which the next
 * frame reads. Letter state is kept in answerLetters (current chunk), overflowLetters and
 * secondOverflowLetters (later chunks), letterTiles and shuffledIndices.
 */
package com.elvetra.tienganhlopx.games.newfrog;

import app.data.AppPrefs;
import app.helper.AppUtils;
import app.helper.StorageUtil;
import app.settings.NotificationSettings;
import app.text.TextSplitter;

import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;

import com.elvetra.libs.entry.GameWordEntry;
import com.elvetra.tienganhlopx.R;
import com.elvetra.tienganhlopx.games.LopXBaseGameActivity;

import engine.audio.SoundEffect;
import engine.audio.SoundFactory;
import engine.camera.Camera;
import engine.color.Color;
import engine.modifier.FadeModifier;
import engine.modifier.ScaleModifier;
import engine.options.EngineOptions;
import engine.resolution.ResolutionPolicy;
import engine.scene.EngineScene;
import engine.sprite.ImageSprite;
import engine.text.TextLabel;
import engine.text.TextOptions;
import frog.scene.GameCallback;
import frog.scene.ResourceLoader;
import frog.scene.TimerScene;
import frog.scene.WordPrompt;
import game.TextSprite;
import graphics.shape.TexturedQuad;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.text.AutoWrap;
import org.andengine.util.adt.align.HorizontalAlign;

public class NewFrogActivity extends LopXBaseGameActivity {
	// ===========================================================
	// Fields
	// ===========================================================

	private EngineScene scene;
	/**
	 * Texture and font holder shared with the tiles, HUD and controllers; unloaded in
	 * onDestroyResources.
	 */
	private ResourceLoader textures;
	/**
	 * Sound effects, created in onCreate, filled in onLoadResources only when sound is enabled,
	 * and released in onDestroyResources.
	 */
	private SoundManager soundManager;

	/*
	 * Variable for Game
	 */

	private ArrayList answerLetters, overflowLetters, secondOverflowLetters, letterTiles, shuffledIndices;

	/**
	 * Meaning of the current entry, shown by meaningText and set again by refreshLetterTiles.
	 */
	private String meaning;
	/**
	 * Full name of the current entry, kept even when answerLetters holds only one chunk of it.
	 */
	private String currentWord;
	
	/**
	 * Set on every play frame that processes a tile and cleared once the end screen is built, so
	 * the end screen is built once per game.
	 */
	private boolean needsRefresh = false;
	/**
	 * Alternates during the last three seconds so each clock tick plays once, although timeLeft
	 * keeps the same value for many frames; set back to true when the end screen is built.
	 */
	private boolean endSoundReady = true;

	private TextLabel meaningText, scoreText;
	/**
	 * typedText shows typedWord, the correctly picked letters of the current chunk, below the
	 * meaning.
	 */
	private TextLabel typedText;
	private String typedWord;

	private TexturedQuad background;

	private ImageSprite frog;
	private TextSprite restartButton, menuButton;

	/**
	 * Timer and score HUD; its score is saved as the best score in finish and at game end.
	 */
	private TimerScene hud;

	/**
	 * Runs the frog sequence; until its finished flag is set, updateGame keeps the tiles hidden
	 * and the HUD reset.
	 */
	private FrogGameScene gameController;

	/**
	 * Play-button controller, created only when frog1Mode is false and null otherwise, so each use
	 * is null-checked.
	 */
	private NewFrogController tutorial;

	/*
	 * Sound
	 */
	
	MediaPlayer player;
	
	/**
	 * nextEntry is null when currentEntry is the last entry, which changes how playWordAudio picks
	 * its delay.
	 */
	GameWordEntry currentEntry, nextEntry;
	/**
	 * When set, the next play frame clears typedWord and loads the next word; set by ResumeTask,
	 * or by playWordAudio when there is no player in frog1 mode.
	 */
	boolean feedbackPending;
	/**
	 * Number of letters of the current chunk picked in order, which is also the index of the
	 * letter expected next.
	 */
	int correctCount;
	/**
	 * Set once the word's audio has played outside frog1 mode, so it plays once per word; cleared
	 * by ResumeTask and restartGame.
	 */
	boolean wordTransitioning = false;
	/**
	 * Combo step for the correct-pick sound: 1 at the start of each chunk, one higher after each
	 * correct pick, and capped at 6.
	 */
	private int comboLevel = 1;
	/**
	 * Y of the meaning text: 800 - 120 = 680; the typed text sits at textY - 125 = 555 when first
	 * built and at textY - 85 = 595 after restartGame.
	 */
	private final float textY = 800 - 120;
	/**
	 * Chunks completed since the last wrong pick; at 3 the HUD timer gets 5 instead of 0 and the
	 * count restarts.
	 */
	int streak = 0;
	/**
	 * Index into entries; it starts at -1 so the first loadWord(false) plays entry 0, and it wraps
	 * to 0 after the last entry.
	 */
	int wordIndex = -1;
	/**
	 * Folder and file of the cached word audio, read from the launching Intent in onCreate.
	 */
	String soundFileName = "";
	String soundFolderName = "";
	/**
	 * From the IS_GAME_NEW_FROG1 extra, defaulting to true. In frog1 mode the meaning shows during
	 * play and the word audio plays after the word is spelled; otherwise the audio plays first and
	 * the meaning shows once the word is done.
	 */
	boolean frog1Mode = true;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

    @Override
    public final EngineOptions onCreateEngineOptions() {
        // Fixed portrait engine with both sound and music enabled.
        ResolutionPolicy resolutionPolicy = new ResolutionPolicy();
        EngineOptions engineOptions = new EngineOptions(ScreenOrientation.PORTRAIT_FIXED, new Camera(), resolutionPolicy);
        engineOptions.getAudioOptions().setNeedsSound();
        engineOptions.getAudioOptions().setNeedsMusic();
        return engineOptions;
    }

    @Override
    public final void finish() {
    	// Stores the HUD score as the best score if it beats the saved one, then finishes; the
    	// word player is released after super.finish and set to null.
    	int score = NotificationSettings.getBestScore(this) ;
		if (this.hud != null) {
			int currentBest = this.hud.score;
			if (score < currentBest) {
				NotificationSettings.setBestScore(this, currentBest);
			}
		}
		super.finish();
		if (this.player != null) {
    		try {
    			this.player.release();
    		} catch (Exception e) {
    		}
    		this.player = null;
		}
	}
	
	@Override
	public final void onDestroyResources() {
		Log.d("Tam", "GameEchTuVungActivity onDestroyResources");
		// Each sound is released in its own try, so one failing release does not stop the rest;
		// nulling each field stops a second release.
		this.textures.unload();
		SoundManager manager = this.soundManager;
		try {
			if(manager.randomCorrectSound != null) {
				manager.randomCorrectSound.release();
				manager.randomCorrectSound = null;
			}
		} catch (Exception e) {
		}
		
		try {
			if(manager.pushScoreSound != null) {
				manager.pushScoreSound.release();
				manager.pushScoreSound = null;
			}
		} catch (Exception e) {
		}
		
		try {
			if(manager.clockTickSound != null) {
				manager.clockTickSound.release();
				manager.clockTickSound = null;
			}
		} catch (Exception e) {
		}
		
		// correctSounds stays null when sound was disabled at load time
		if (manager.correctSounds != null) {
			for (int i = 0; i < manager.correctSounds.length; i++) {
				try {
					if(manager.correctSounds[i] != null) {
						manager.correctSounds[i].release();
						manager.correctSounds[i] = null;
					}
				} catch (Exception e) {
				}
			}
		}
		
		try {
			if(manager.correctSound != null) {
				manager.correctSound.release();
				manager.correctSound = null;
			}
		} catch (Exception e) {
		}
		
		try {
			if(manager.wrongSound != null) {
				manager.wrongSound.release();
				manager.wrongSound = null;
			}
		} catch (Exception e) {
		}
		
		try {
			if(manager.startSound != null) {
				manager.startSound.release();
				manager.startSound = null;
			}
		} catch (Exception e) {
		}
		try {
    		super.onDestroyResources();
    	} catch (Exception e) {
    	}
	}

	@Override
	protected final void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		
		Intent intent = getIntent();
		// If no cached file is found for these names, player stays null and playWordAudio speaks
		// words through gameHelper.speak.
		soundFileName = intent.getStringExtra("EXTRA_FILE_SOUND_NAME");
		soundFolderName = intent.getStringExtra("EXTRA_FOLDER_SOUND_NAME");
		correctCount = 0;

		// Created here because onCreateScene fills them; answerLetters comes from loadWord.
		this.letterTiles = new ArrayList();
		this.shuffledIndices = new ArrayList();

		getVertexBufferObjectManager();
		this.textures = new ResourceLoader(this);
		this.soundManager = new SoundManager(this);

		this.frog1Mode = getIntent().getBooleanExtra("IS_GAME_NEW_FROG1", true);
		AppPrefs.getCodeLanguage(this);
		File music = StorageUtil.findCacheFile(this, this.soundFolderName, this.soundFileName);
		if (music != null) {
			try {
				// Calling start and then pause leaves the player prepared and paused, so
				// playWordAudio only needs seekTo and start; on any failure the player is released
				// and nulled, which switches to spoken words.
				this.player = new MediaPlayer();
				this.player.setDataSource(music.getAbsolutePath());
				this.player.prepare();
				this.player.setVolume(1, 1);
				this.player.setLooping(false);
				this.player.start();
				this.player.pause();
			} catch (Exception e) {
				e.toString();
				if (this.player != null) {
					try {
						this.player.release();
					} catch (Exception ex) {
					}
					this.player = null;
				}
			}
		}
	}

	@Override
	protected final void onLoadResources()
	{
		// Effects load only if sound is enabled at this point; all of them share one try, so a
		// failing load leaves that effect and every later one null, and playSound, updateGame and
		// the release code check for null.
		this.textures.loadTextures();
		SoundManager manager = this.soundManager;
		try {
			if (NotificationSettings.isSoundEnabled(manager.activity)) {
				manager.pushScoreSound = SoundFactory.create(manager.activity.getEngine().getAudioEngine(), manager.activity, "sfx/echtuvung/pushscore.mp3");
				manager.pushScoreSound.setVolume(0.45f);
				
				manager.clockTickSound = SoundFactory.create(manager.activity.getEngine().getAudioEngine(), manager.activity, "sfx/echtuvung/ClockTick.mp3");
				manager.clockTickSound.setVolume(5f);
				
				// Correct1 to Correct7, indexed by comboLevel - 1 in updateGame.
				manager.correctSounds = new SoundEffect[7];
				for (int i = 0; i < manager.correctSounds.length; i++) {
					manager.correctSounds[i] = SoundFactory.create(manager.activity.getEngine().getAudioEngine(), manager.activity, "sfx/echtuvung/Correct" + (i+1) + ".mp3");
					manager.correctSounds[i].setVolume(0.5f);
				}
				manager.correctSound = SoundFactory.create(manager.activity.getEngine().getAudioEngine(), manager.activity, "sfx/echtuvung/Correct1.mp3");
				manager.correctSound.setVolume(0.8f);
				
				manager.wrongSound = SoundFactory.create(manager.activity.getEngine().getAudioEngine(), manager.activity, "sfx/echtuvung/Electrocution.mp3");
				manager.wrongSound.setVolume(1.0f);

				// Replaces the start sound made in the SoundManager constructor, at twice its
				// volume.
				manager.startSound = SoundFactory.create(manager.activity.getEngine().getAudioEngine(), manager.activity, "sfx/start/321.mp3");
				manager.startSound.setVolume(2.0f);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected final EngineScene onCreateScene()
	{
		// Every engine update runs the scene's own update and then updateGame.
		this.scene = new EngineScene(){
            @Override
            protected final void onManagedUpdate(final float pSecondsElapsed) {
                super.onManagedUpdate(pSecondsElapsed);
                updateGame(NewFrogActivity.this, pSecondsElapsed);
            }
        };

		// Must run before the tile labels below, since it sets answerLetters, meaning and
		// shuffledIndices.
		this.loadWord(false);
		
		if (this.entries != null && this.entries.size() > 0) {
			// entries made of several words get the smaller font
			int fontsize = 28;
			for (int i = 0; i < this.entries.size(); i++) {
				GameWordEntry ent = this.entries.get(i);
				if (ent.getName().contains(" ")) {
					fontsize = 15;
					break;
				}
			}
			this.textures.setFontScale(fontsize);
			this.textures.loadFonts();
		}

		ImageSprite background = new ImageSprite(240, 400, this.textures.backgroundTexture, getVertexBufferObjectManager());
		this.scene.attachChild(background);

		this.frog = new ImageSprite(240, 600, this.textures.endGameBannerTexture, getVertexBufferObjectManager());

		this.background = new TexturedQuad(400, getVertexBufferObjectManager());

		this.hud = new TimerScene(this.scene, this, getVertexBufferObjectManager(), this.textures);
		this.hud.attachSprites();
		
		if (!frog1Mode) {
			tutorial = new NewFrogController(scene, getVertexBufferObjectManager(), textures);
			tutorial.placePlayButton();
			tutorial.setCallback(new GameCallback(){
				
			});
		}

		// 16 tiles in four rows of four: indices 0-3 at y 430, 4-7 at 320, 8-11 at 210 and 12-15
		// at 100; updateGame moves the rows to 375, 255, 135 and 15 once play begins.
		int position = 0;
		for (int i = 0; i < 16; i++) {
			if(i < 4) {
				position = com.google.android.gms.measurement.internal.GridCell.x(i, 4, 115, 63);
				this.letterTiles.add(new WordPrompt(position,
						430, this.scene,
						getVertexBufferObjectManager(), this.textures));
			} else if(i <= 7) {
				position = com.google.android.gms.measurement.internal.GridCell.x(i, 4, 115, 63);
				this.letterTiles.add(new WordPrompt(position,
						320, this.scene,
						getVertexBufferObjectManager(), this.textures));
			}
			else if(i <= 11) {
				position = com.google.android.gms.measurement.internal.GridCell.x(i, 4, 115, 63);
				this.letterTiles.add(new WordPrompt(position,
						210, this.scene,
						getVertexBufferObjectManager(), this.textures));
			} else {
				position = com.google.android.gms.measurement.internal.GridCell.x(i, 4, 115, 63);
				this.letterTiles.add(new WordPrompt(position,
						100, this.scene,
						getVertexBufferObjectManager(), this.textures));
			}
			((WordPrompt) this.letterTiles.get(i)).attach();
		}

		// Tile i shows answerLetters[shuffledIndices[i]]; for CAT with shuffledIndices [2, 0, 1]
		// the tiles read T, C, A. Tiles past the word's length are not labelled here.
		for (int i = 0; i < this.answerLetters.size(); i++) {
			WordPrompt tile = (WordPrompt) this.letterTiles.get(i);
			String letter = (String) this.answerLetters.get((Integer) this.shuffledIndices.get(i));
			tile.label.setText(letter);
		}

		this.meaningText = new TextLabel(240, textY, this.textures.fontAnswer, "", new TextOptions(AutoWrap.WORDS, 408, HorizontalAlign.CENTER), getVertexBufferObjectManager());
		this.meaningText.setText(AppUtils.reverseForRtl(this, this.meaning.toString()));
		this.scene.attachChild(this.meaningText);

		// The frog sequence starts now; updateGame shows nothing playable until gameController
		// reports finished.
		this.gameController = new FrogGameScene(this.scene, this.scene, getVertexBufferObjectManager(), this.textures, this.soundManager);
		this.gameController.startFrogSequence();

		this.typedText = new TextLabel(240, textY - 125, this.textures.fontHint, "", new TextOptions(AutoWrap.WORDS, 408, HorizontalAlign.CENTER), getVertexBufferObjectManager());
		this.scene.attachChild(this.typedText);
		this.typedWord = "";

		// Everything starts hidden; updateGame reveals the tiles once gameController.finished is
		// set.
		for (int i = 0; i < letterTiles.size(); i++) {
			((WordPrompt) letterTiles.get(i)).hide();
		}
		this.meaningText.setVisible(false);
		if(tutorial != null) tutorial.hidePlayButton();

		return this.scene;
	}

	// ===========================================================
	// Methods
	// ===========================================================

    final void loadWord(boolean sameword) {
		// With sameword true the queued chunks move forward; otherwise the next entry is loaded
		// and split. In both cases the tile order is then reshuffled and a new correct sound is
		// picked, and correctCount and comboLevel restart so scoring begins at the first letter.
		correctCount = 0;
		this.comboLevel = 1;
		
		if (sameword) {
			// continue with the next chunk of a word longer than 16 letters
			this.answerLetters.clear();
			// The next chunk becomes the current one, and the second chunk, if there is one, moves
			// up into overflowLetters.
			for (int i = 0; i < overflowLetters.size(); i++) {
				this.answerLetters.add((String) overflowLetters.get(i));
			}
	        shuffledIndices.clear();
	        overflowLetters.clear();
	        if (this.secondOverflowLetters != null && this.secondOverflowLetters.size() > 0) {
		        for (int i = 0; i < this.secondOverflowLetters.size(); i++) {
		        	overflowLetters.add((String) this.secondOverflowLetters.get(i));
		        }
		        this.secondOverflowLetters.clear();
	        }
		} else {
			wordIndex++;
			if (wordIndex >= entries.size()) {
				wordIndex = 0;
			}
	        
			currentEntry = entries.get(wordIndex);
			if (wordIndex + 1 >= entries.size()) 
				nextEntry = null;
			else {
				nextEntry = entries.get(wordIndex + 1);
			}
			
			// answerLetters is replaced by the split name, and leftover chunks of the previous
			// word are cleared.
			answerLetters = (ArrayList) TextSplitter.split(entries.get(wordIndex).getName());
	        meaning = entries.get(wordIndex).getMean();
	        currentWord = entries.get(wordIndex).getName();
	        if (this.overflowLetters != null) this.overflowLetters.clear();
	        if (this.secondOverflowLetters != null) this.secondOverflowLetters.clear();
	        
	        // only 16 tiles exist, so longer words are split into chunks
	        if (answerLetters.size() > 16) {
	        	this.overflowLetters = new ArrayList<String>();
	        	
	        	// Each pass moves the letter at index 16 out, so the list shrinks, and at most 16
	        	// letters move per list. With 40 letters, overflowLetters gets letters 16-31 and
	        	// 24 remain; the second pass puts letters 32-39 into secondOverflowLetters and 16
	        	// remain.
	        	int top = 16;
	        	int count = 0;
	        	while (top < answerLetters.size() && count < 16) {
	        		this.overflowLetters.add((String) answerLetters.get(top));
		        	answerLetters.remove(top);
		        	count++;
	        	}
	        	
	        	if (answerLetters.size() > 16) {
	        		this.secondOverflowLetters = new ArrayList<String>();
		        	top = 16;
		        	count = 0;
		        	while (top < answerLetters.size() && count < 16) {
		        		this.secondOverflowLetters.add((String) answerLetters.get(top));
			        	answerLetters.remove(top);
			        	count++;
		        	}
	        	}
	        	
	        }
		}

		int length = this.answerLetters.size();

		// Draws each index 0..length-1 once, in random order, because a drawn index is removed
		// from available; with length 0 the list stays empty.
		ArrayList available = new ArrayList(length);
		shuffledIndices.clear();
		
		for (int i = 0; i < length; i++) {
			available.add(Integer.valueOf(i));
		}
		
		while (available.size() > 0) {
			int pick = (int) (Math.random() * available.size());
			shuffledIndices.add(Integer.valueOf(((Integer) available
					.get(pick)).intValue()));
			available.remove(pick);
		}
		
		// The previous round's random correct sound is released before a new one is created.
		SoundManager manager = this.soundManager;
		try {
			if(manager.randomCorrectSound != null) {
				manager.randomCorrectSound.release();
				manager.randomCorrectSound = null;
			}
		} catch (Exception e) {
		}
		try {
			if (NotificationSettings.isSoundEnabled(this)) {
				// A Math.random() value of 0.5 gives 0.5 * -7 + 8 = 4.5, truncated to 4, so
				// Correct4.mp3 is loaded.
				int randomCorrect = (int) (Math.random() * -7 + 8);
				manager.randomCorrectSound = SoundFactory.create(getEngine().getAudioEngine(), this, "sfx/echtuvung/Correct" + randomCorrect + ".mp3");
			}
		} catch (Exception e) {
		}
	}

    /**
     * Used by NextRoundTask to load the next chunk of the current word.
     */
    static void reloadSameWord(NewFrogActivity activity) {
    	activity.loadWord(true);
    }
    
    /**
     * Plays the current entry's clip from its start time in the shared player, or speaks the name
     * when there is no player, and then decides when play goes on.
     */
    final void playWordAudio() {
    	if (NewFrogActivity.this.player != null) {
			try {
				int startTime = currentEntry.getStartTime();
			 	NewFrogActivity.this.player.seekTo(startTime);
			 	NewFrogActivity.this.player.start();
			} catch (Exception e) {
				e.toString();
			}
    	} else {
    		gameHelper.speak(currentEntry.getName());
    	}
    	
    	// The delay is the clip length: end minus start while a next entry exists (start 1200 and
    	// end 2700 give 1500 ms); for the last entry it runs to the end of the player's track.
    	int delay = 2000;
    	if (nextEntry != null) {
    		delay = currentEntry.getEndTime() - currentEntry.getStartTime();
    	} else {
    		if (NewFrogActivity.this.player != null) {
    			try {
    				delay = NewFrogActivity.this.player.getDuration() - currentEntry.getStartTime();
    			} catch (Exception e) {
    				e.toString();
    			}

	    	}
    	}
    	
    	// Without a player, frog1 mode sets feedbackPending at once so the next frame loads the
    	// next word; with a player, NewFrogPauseTask runs after the delay, which is clamped to at
    	// least 0.
    	if (NewFrogActivity.this.player == null) {
	    	if (frog1Mode) 
	    		NewFrogActivity.this.feedbackPending = true;	
    	} else {
    		if (delay < 0) delay = 0;
	    	scheduleOnce(new NewFrogPauseTask(NewFrogActivity.this), delay);
    	}
    }

    /** Runs the task once after the delay on a Timer of its own, whose thread ends after the run. */
    static void scheduleOnce(final TimerTask task, long delay) {
    	// The task runs on this Timer's background thread, not on the engine's update thread;
    	// calling cancel in finally ends the Timer even if the task throws.
    	final Timer timer = new Timer();
    	timer.schedule(new TimerTask() {
    		@Override
    		public void run() {
    			try {
    				task.run();
    			} finally {
    				timer.cancel();
    			}
    		}
    	}, delay);
    }
    
    /**
     * Called from RestartButton on the end screen. Re-registers the bottom-row frogs that
     * updateGame unregistered, resets the HUD, moves to the next entry, and restarts the frog
     * sequence from stepIndex -1; it then detaches the overlay, banner, score and buttons.
     */
    static void restartGame(NewFrogActivity activity){
		for (int i = 12; i < 16; i++) {
			activity.scene.registerTouchArea(((WordPrompt) activity.letterTiles.get(i)).getFrog());
		}
		
		activity.hud.reset();
		activity.loadWord(false);
		activity.refreshLetterTiles();
		activity.gameController.stepIndex = -1;
		activity.gameController.finished = false;
		activity.gameController.startFrogSequence();
		
		activity.scene.detachChild(activity.frog);
		activity.scene.detachChild(activity.background);

		activity.scene.detachChild(activity.scoreText);
		activity.scene.unregisterTouchArea(activity.scoreText);

		activity.scene.detachChild(activity.restartButton);
		activity.scene.detachChild(activity.menuButton);
		activity.scene.unregisterTouchArea(activity.restartButton);
		activity.scene.unregisterTouchArea(activity.menuButton);

		// A new typed-word label replaces the one hidden at game end; clearing wordTransitioning
		// lets the next word's audio play.
		activity.typedText = new TextLabel(240, activity.textY - 85, activity.textures.fontHint, "", new TextOptions(AutoWrap.WORDS, 408, HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
		activity.scene.attachChild(activity.typedText);
		activity.typedWord = "";
		activity.wordTransitioning = false;
	}
    
    /**
     * Must follow loadWord, whose shuffledIndices it reads: tiles 0..size-1 are reset and labelled
     * as in onCreateScene, and the remaining tiles are reset and made inactive.
     */
    final void refreshLetterTiles()
    {
    	this.meaningText.setText(AppUtils.reverseForRtl(this, this.meaning.toString()));
		for (int i = 0; i < this.answerLetters.size(); i++)
		{
			((WordPrompt) letterTiles.get(i)).reset();
			WordPrompt tile = (WordPrompt) letterTiles.get(i);
			String letter = (String) answerLetters.get((Integer) shuffledIndices.get(i));
			tile.label.setText(letter);
		}
		for (int index = this.answerLetters.size(); index < letterTiles.size(); index++) {
			((WordPrompt) letterTiles.get(index)).reset();
			((WordPrompt) letterTiles.get(index)).active = false;
		}
    }
    
    /**
     * Per-frame logic in three states: before gameController finishes, the tiles stay hidden and
     * the HUD is reset; while timeLeft is not 0, picks and word changes are handled; at 0, the end
     * screen is built once and the tiles stay hidden.
     */
    static void updateGame(NewFrogActivity context, float pSecondsElapsed)
	{ 
		if (context.gameController.finished) {
			context.hud.updateTimer(true, 0);
			if (context.hud.timeLeft != 0){
				if(context.tutorial != null) {
					context.tutorial.showPlayButton();
				}
				
				if (context.frog1Mode) context.meaningText.setVisible(true);
				
				context.currentWord.contains(" ");
				// Tiles are placed at their play rows, 120 apart, on every frame.
				if (context.letterTiles != null) {
		            for (int i = 0; i < 16; i++) {
		                int yPos = 0;
		                if(i < 4) {
		                    yPos = 375;
		                } else if(i <= 7) {
		                    yPos = 255;
		                } else if(i <= 11) {
		                    yPos = 135;
		                } else {
		                    yPos = 15;
		                }
		                int position = com.google.android.gms.measurement.internal.GridCell.x(i, 4, 115, 63);
		                ((WordPrompt)context.letterTiles.get(i)).setPosition(position, yPos);
		            }
		        }

				// Word changes requested from timer tasks through feedbackPending are carried out
				// here, on the update frame that follows.
				if (context.feedbackPending) {
					context.typedWord = "";
					context.typedText.setText(context.typedWord);
					if (!context.frog1Mode)
						context.meaningText.setVisible(false);

					context.loadWord(false);
					context.refreshLetterTiles();
		        	context.feedbackPending = false;
				} else {
					// Outside frog1 mode the word audio plays once at the start of each word.
					if (!context.wordTransitioning && !context.frog1Mode) {
						context.playWordAudio();
						context.wordTransitioning = true;
					}
					
					for (int i = 0; i < context.answerLetters.size(); i++)
					{
						((WordPrompt) context.letterTiles.get(i)).update(pSecondsElapsed);

						context.needsRefresh = true;	
						// Only a running, visible tile is judged, and only while letters of the
						// chunk remain; a judged tile is hidden either way, so each tile is judged
						// once.
						if (((WordPrompt)context.letterTiles.get(i)).running && ((WordPrompt)context.letterTiles.get(i)).visible && context.correctCount < context.answerLetters.size())
						{
							String answerLetter = (String) context.answerLetters.get(context.correctCount);
			
							// letters must be picked in the order of the word
							if (((WordPrompt)context.letterTiles.get(i)).getLabelText().equalsIgnoreCase(answerLetter))
							{
								((WordPrompt)context.letterTiles.get(i)).paused = false;
			
								context.correctCount ++;
								
								if (NotificationSettings.isSoundEnabled(context.getApplicationContext())) {
									SoundManager manager = context.soundManager;
									int level = context.comboLevel;
									SoundEffect[] sounds = manager.correctSounds;
									// comboLevel 1 plays correctSounds[0] (Correct1), and the
									// third correct pick in a chunk plays Correct3; nothing plays
									// when correctSounds is null because sound was off at load
									// time.
									if (sounds != null && level < sounds.length && sounds[level - 1] != null) {
										level--;
										sounds[level].play();
									}
								}
								context.comboLevel = context.comboLevel + 1;
								if (context.comboLevel >= 6) context.comboLevel = 6;
								
								// For multi-word entries each picked piece gets a space before it,
								// so pieces a and b give " a b".
								if (context.currentEntry.getName().contains(" ")) {
									context.typedWord += " ";
									context.typedWord += ((WordPrompt)context.letterTiles.get(i)).getLabelText();
								} else {
									context.typedWord += ((WordPrompt)context.letterTiles.get(i)).getLabelText();
								}
								
								context.typedText.setText(context.typedWord);
								
								// The chunk is done: it counts toward the streak and the score,
								// and then either the next chunk is queued after 1000 ms or the
								// word is finished.
								if (context.correctCount >= context.answerLetters.size()) {
									context.streak++;
									if (context.streak == 3) {
										context.hud.updateTimer(true, 5);
										context.streak = 0;
									}
									context.hud.incrementScore();
									if (context.overflowLetters != null && context.overflowLetters.size() > 0) {
										scheduleOnce(new NextRoundTask(context), 1000L);
									} else {
										// num_correct rises only once the last chunk is done;
										// frog1 mode then plays the word audio (see
										// playWordAudio), while the other mode shows the meaning
										// and lets ResumeTask set feedbackPending after 1500 ms.
										context.currentEntry.setNum_correct(context.currentEntry.getNum_correct() + 1);
										if (context.frog1Mode) {
											context.playWordAudio();
										} else {
											scheduleOnce(new ResumeTask(context), 1500L);
											context.meaningText.setVisible(true);
										}
									}
								}
								
								((WordPrompt)context.letterTiles.get(i)).visible = false;
							} else {
								// A wrong pick ends the streak and hides the tile with paused set;
								// correctCount is unchanged, so the same letter is still expected.
								context.streak = 0;
								context.soundManager.playSound(SoundManager.SOUND_NAME.SOUND_WRONG);
								((WordPrompt)context.letterTiles.get(i)).paused = true;
								((WordPrompt)context.letterTiles.get(i)).visible = false;
							}
						}
					}
					// Tiles past the chunk length stay inactive but are still updated on each
					// frame.
					for (int index = context.answerLetters.size(); index < context.letterTiles.size(); index++)
					{
						((WordPrompt) context.letterTiles.get(index)).active = false;
						((WordPrompt) context.letterTiles.get(index)).update(pSecondsElapsed);
					}
				}
				
				// clock tick on each of the last three seconds
				if (context.hud.timeLeft == 1 && context.endSoundReady) {
					context.soundManager.playSound(SoundManager.SOUND_NAME.SOUND_ENDGAME);
					context.endSoundReady = false;
				}
				
				if (context.hud.timeLeft == 2 && !context.endSoundReady) {
					context.soundManager.playSound(SoundManager.SOUND_NAME.SOUND_ENDGAME);
					context.endSoundReady = true;
				}
				
				if (context.hud.timeLeft == 3 && context.endSoundReady) {
					context.soundManager.playSound(SoundManager.SOUND_NAME.SOUND_ENDGAME);
					context.endSoundReady = false;
				}
			}
			else{
				// needsRefresh lets the end screen be built once per game; the bottom-row frogs
				// stop taking touches until restartGame registers them again.
				if(context.needsRefresh){
					int score = NotificationSettings.getBestScore(context) ;
					int currentBest = context.hud.score;
					if (score < currentBest) {
						NotificationSettings.setBestScore(context, currentBest);
					}
					
					for (int i = 12; i < 16; i++) {
						context.scene.unregisterTouchArea(((WordPrompt)context.letterTiles.get(i)).getFrog());
					}
					
					// The score line uses the you_won string with the HUD score; restartButton is
					// labelled continue_button and menuButton main_menu.
					context.scoreText = new TextLabel(240, 400, context.textures.fontHeading, context.getString(R.string.you_won, context.hud.score), new TextOptions(AutoWrap.WORDS, 408, HorizontalAlign.CENTER), context.getVertexBufferObjectManager());

					context.restartButton = new RestartButton(context, context.textures.wordButtonTexture, context.getVertexBufferObjectManager(), context.textures.fontTitle);
					
					context.typedText.setVisible(false);
					context.menuButton = new NewFrogReplayButton(context, context.textures.wordButtonTexture, context.getVertexBufferObjectManager(), context.textures.fontTitle);
					context.endSoundReady = true;
					
					// The overlay is attached first, at alpha 0 with a FadeModifier, so the score,
					// banner and buttons attached after it are drawn over it.
					context.background.setColor(Color.OVERLAY);
					context.background.setAlpha(0f);
					context.background.addModifier(new FadeModifier());
					context.scene.attachChild(context.background);
					context.scene.attachChild(context.scoreText);
					context.scene.attachChild(context.frog);

					context.scene.attachChild(context.restartButton);
					context.scene.registerTouchArea(context.restartButton);
					context.scene.attachChild(context.menuButton);
					context.scene.registerTouchArea(context.menuButton);
					
					Resources resources = context.getResources();
					context.restartButton.setText(resources.getString(R.string.continue_button));
					context.menuButton.setText(resources.getString(R.string.main_menu));

					context.frog.setPosition(0,0);
					context.frog.addModifier(new ScaleModifier(1.0f, 0f, 0.65f));
					
					if(context.tutorial != null) context.tutorial.hidePlayButton();
					context.needsRefresh = false;
				}
				
				// Runs on every frame after time is up, keeping the tiles and the meaning hidden.
				for (WordPrompt tile : (ArrayList<WordPrompt>) context.letterTiles) {
					tile.hide();
					tile.visible = false;
					context.meaningText.setVisible(false);
				}
				if (!context.frog1Mode) context.meaningText.setVisible(false);
			}
		}
		else
		{
			// The HUD is reset on each of these frames, so play starts from a fresh HUD once the
			// frog sequence finishes.
			for (WordPrompt tile : (ArrayList<WordPrompt>) context.letterTiles) {
				tile.hide();
			}
			if(context.tutorial != null) context.tutorial.hidePlayButton();
			context.meaningText.setVisible(false);
			context.hud.reset();
		}
	}
}
