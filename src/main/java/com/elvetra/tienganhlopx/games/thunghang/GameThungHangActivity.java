/*
 * Runs a falling-word game in which ThungHangSpawnCallback adds words to wordSprites. updateGame,
 * called after each N of the scene built in s(), scores every landing and takes a life for every
 * miss. Landings push the spawn timer's value down and misses raise it again, within bounds kept
 * in static GameConstants fields. Once lives reach zero and every word is removed, updateGame
 * builds a result overlay with reset and exit buttons, and resetGame restores the opening state.
 */
package com.elvetra.tienganhlopx.games.thunghang;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.elvetra.libs.entry.WordEntryBase;
import com.elvetra.tienganhlopx.R;
import com.elvetra.tienganhlopx.games.LopXBaseGameActivity;

import game.LevelScene;
import game.TextSprite;
import game.thunghang.GameConstants;
import game.thunghang.ThunghangResources;

import settings.NotificationSettings;
import words.FallingWord;
import words.ScoreCounter;

import java.util.ArrayList;

import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.text.AutoWrap;
import org.andengine.util.adt.align.HorizontalAlign;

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

public class GameThungHangActivity extends LopXBaseGameActivity {

  LevelScene controller;
  EngineScene gameScene;
  /**
   * Holds the live FallingWord objects; updateGame removes each one once its removed flag is set,
   * and the result screen waits until this list is empty.
   */
  ArrayList wordSprites;

  /**
   * Set when a miss takes the last life and cleared once the result screen is built, so later
   * updates do not build it again.
   */
  boolean gameOver = false;
  boolean gameEnded = false;
  int lives = 3;
  int streak = 0;
  l4.b_2 spawnTimer;
  GameThungHangActivity self;
  /**
   * Created in s() but passed to the scene's D only on game over, where it also gets a
   * ScaleModifier.
   */
  private ImageSprite rhinoSprite;

  ThunghangResources gameResources;
  private q4.a_2 backgroundQuad;
  private TextLabel resultText;
  private TextSprite resetButton;
  private TextLabel hintText;
  private ScoreCounter scoreCounter;
  private TextSprite replayButton;
  ThungHangSoundManager soundManager;
  /**
   * Refers to the GameConstants.xPositions array itself, not a copy, and is handed to every
   * FallingWord.
   */
  int[] levelData;

  @Override
  public final EngineOptions b() {
    final EngineOptions engineOptions = new EngineOptions(
            ScreenOrientation.PORTRAIT_FIXED, new
            ResolutionPolicy(), new Camera());
    engineOptions.a().e();
    engineOptions.a().d();
    return engineOptions;
  }

  @Override
  public void finish() {
    // Writes PANDA_GAME_RECORD only when the score beats NotificationSettings.getRecord;
    // updateGame makes the same check on game over.
    if (scoreCounter != null) {
      int record = NotificationSettings.getRecord(self);
      if (record < scoreCounter.score) {
        SharedPreferences settings = self.getSharedPreferences
                ("MY_REF", MODE_PRIVATE);
        SharedPreferences.Editor editor;
        editor = settings.edit();
        editor.putInt("PANDA_GAME_RECORD", scoreCounter.score);
        editor.apply();
      }
    }
    super.finish();
  }

  @Override
  public void l() {
    Log.d("Tester", "GameThungHangActivity onDestroyResources");
    gameResources.releaseResources();
    soundManager.release();
    try {
      super.l();
    } catch (Exception e) {
    }
  }

  @Override
  protected final void onCreate(final Bundle pSavedInstanceState) {
    super.onCreate(pSavedInstanceState);

    // GameConstants fields are static and outlive any one activity, so they are set back to their
    // starting values here and in resetGame.
    GameConstants.score = 0;
    GameConstants.minScale = 1.5f;
    GameConstants.maxScale = 1.6f;
    self = this;
    i();
    gameResources = new ThunghangResources(this);
    wordSprites = new ArrayList();
    levelData = GameConstants.xPositions;
    soundManager = new ThungHangSoundManager(this);
  }

  @Override
  protected final void r() {
    gameResources.loadResources();
    soundManager.loadSounds();
  }

  @Override
  protected final EngineScene s() {
    // Overriding N makes updateGame run after the scene's own N work on each call.
    this.gameScene = new EngineScene() {
      @Override
      protected void N(float pSecondsElapsed) {
        super.N(pSecondsElapsed);
        updateGame(GameThungHangActivity.this);
      }
    };
    // bgSound is null unless loadSounds created it, which needs music enabled and no earlier
    // exception in that method.
    if (soundManager.bgSound != null) soundManager.bgSound.e();
    ImageSprite background = new ImageSprite(240, 400, gameResources.backgroundSprite,
            i());
    gameScene.D(background);
    rhinoSprite = new ImageSprite(240, 600, gameResources.endGameBanner,
            i());

    controller = new LevelScene(gameScene, gameScene, self, i(), gameResources, soundManager);
    controller.startLevel();

    scoreCounter = new ScoreCounter(gameScene, self, i(),
            gameResources, this);
    scoreCounter.display();
    // Overlay shown when the game ends
    backgroundQuad = new q4.a_2(400, i());
    // The hint stays visible until controller.isFinished is set; updateGame then hides it on every
    // update.
    hintText = new TextLabel(240, 600, gameResources.fontSecondary,
            getString(R.string.click_dropped), new TextOptions(
            AutoWrap.WORDS, (int) 408, HorizontalAlign.CENTER),
            i());
    this.gameScene.D(hintText);

    // The spawn timer starts from GameConstants.maxScale, which is 1.6 after onCreate; updateGame
    // later changes its value through b.
    spawnTimer = new l4.b_2(GameConstants.maxScale, new
            ThungHangSpawnCallback(this, this.gameScene));
    this.gameScene.S(spawnTimer);
    return this.gameScene;
  }

  // Back to the starting state for a new round
  static void resetGame(GameThungHangActivity activity) {
    // Must leave GameConstants, lives and the timer value as onCreate and s() set them: minScale
    // 1.5, maxScale 1.6, three lives and a timer value of 1.6.
    GameConstants.score = 0;
    GameConstants.minScale = 1.5f;
    GameConstants.maxScale = 1.6f;
    activity.controller.reset();
    activity.controller.stopLevel();
    activity.controller.startLevel();
    ArrayList list = activity.wordSprites;
    list.removeAll(list);
    activity.lives = 3;
    activity.spawnTimer.b(GameConstants.maxScale);
    activity.scoreCounter.setLives(activity.lives);
    ScoreCounter counter = activity.scoreCounter;
    counter.score = -1;
    counter.addScore();
    // Passes the result-screen elements to F and the two buttons to l0; these are the same objects
    // updateGame passed to D and k0.
    activity.gameScene.F(activity.rhinoSprite);
    activity.gameScene.F(activity.backgroundQuad);
    activity.gameScene.F(activity.resultText);
    activity.gameScene.F(activity.resetButton);
    activity.gameScene.F(activity.replayButton);
    activity.gameScene.l0(activity.resetButton);
    activity.gameScene.l0(activity.replayButton);
  }

  //  Main game loop

  static void updateGame(final GameThungHangActivity activity) {
    // Nothing runs, not even the hint hiding, until the level controller sets isFinished.
    if (!activity.controller.isFinished) return;
    activity.hintText.Z(false);
    if (activity.lives == 0) { // Game Over
      if (!activity.gameEnded)
        activity.gameEnded = true;
      // Remaining words are stopped and updated until each reports removed. Stepping the index
      // back after a removal keeps the word that slides into that slot from being skipped.
      if (activity.wordSprites.size() != 0) {
        for (int i = 0; i < activity.wordSprites.size(); ++i) {
          ((FallingWord) activity.wordSprites.get(i)).falling = Boolean.FALSE;
          ((FallingWord) activity.wordSprites.get(i)).update();
          if (((FallingWord) activity.wordSprites.get(i)).removed) {
            activity.wordSprites.remove(i);
            --i;
          }
        }
      } else if (activity.gameOver) { // Game Over Part 2
        // Reached only when no words remain and a miss has set gameOver, so the result screen
        // appears after the last word is cleared.
        int record = NotificationSettings.getRecord(activity.self);
        if (record < activity.scoreCounter.score) {
          SharedPreferences settings = activity.self.getSharedPreferences
                  ("MY_REF", MODE_PRIVATE);
          SharedPreferences.Editor editor;
          editor = settings.edit();
          editor.putInt("PANDA_GAME_RECORD", activity.scoreCounter.score);
          editor.apply();
        }
        activity.resultText = new TextLabel(240, 400, activity
                .gameResources.fontLarge,
                activity.getString(R.string.game_over,
                        Integer.valueOf(activity.scoreCounter.score)), new TextOptions(
                AutoWrap
                .WORDS,
                (int)
                        408,
                HorizontalAlign.CENTER),
                activity.i());
        // New buttons are built for every game over; resetGame later passes them to F and l0.
        activity.resetButton = new ThungHangResetButton(activity, activity.gameResources.buttonSprite,
                activity.i(), activity.gameResources.fontNormal);
        activity.replayButton = new ThungHangReplayButton(activity, activity.gameResources.buttonSprite,
                activity.i(), activity.gameResources.fontNormal);
        activity.gameEnded = false;
        activity.backgroundQuad.U(Color.OVERLAY);
        activity.backgroundQuad.q(0);
        activity.backgroundQuad.R(new FadeModifier());
        activity.gameScene.D(activity.backgroundQuad);
        activity.gameScene.D(activity.resultText);
        activity.gameScene.D(activity.rhinoSprite);
        activity.gameScene.D(activity.resetButton);
        activity.gameScene.k0(activity.resetButton);
        activity.gameScene.D(activity.replayButton);
        activity.gameScene.k0(activity.replayButton);
        Resources res = activity.self.getResources();
        // ThungHangResetButton calls resetGame and ThungHangReplayButton calls
        // saveEntriesAndFinish, matching the game_reset and game_exit labels.
        activity.resetButton.setText(res.getString(R.string.game_reset));
        activity.replayButton.setText(res.getString(R.string.game_exit));
        activity.rhinoSprite.v(0, 0);
        activity.rhinoSprite.R(new ScaleModifier
                (1.0f, 0f, 0.65f));
        // Cleared last so that this block does not run again on the next update.
        activity.gameOver = false;
      }
    } else {
      // The main game
      if (activity.wordSprites.size() != 0) {
        // Each word is updated, then checked for a landing, then checked for removal, so one pass
        // can both score it and remove it.
        for (int i = 0; i < activity.wordSprites.size(); ++i) {
          ((FallingWord) activity.wordSprites.get(i)).update();
          if (((FallingWord) activity.wordSprites.get(i)).landed) {
            activity.scoreCounter.addScore();
            // make it harder after every landing
            activity.spawnTimer.b(activity.spawnTimer.a() * 0.97f < 0.4f ? 0.4f : activity.spawnTimer
                    .a() * 0.97f);
            // The timer value above shrinks by 3% per landing but never below 0.4, so 1.6 becomes
            // 1.552 and then 1.50544. minScale grows by 4% per landing, capped at 200, so 1.5
            // becomes 1.56.
            GameConstants.minScale *= 1.04f;
            if (GameConstants.minScale > 200)
              GameConstants.minScale = 200;
            WordEntryBase entry = (((FallingWord) activity.wordSprites.get(i))
                    .getEntry());
            entry.setNum_correct(entry.getNum_correct() + 1);
            activity.streak++;
            // Ten landings without a miss add a life and restart the count.
            if (activity.streak == 10) {
              activity.lives += 1;
              activity.streak = 0;
            }
            // Afterwards landed is cleared, so the same landing is not scored again on the next
            // update.
            activity.soundManager.playSound(ThungHangSoundManager
                    .SOUND_NAME.SOUND_CLICK);
            ((FallingWord) activity.wordSprites.get(i)).landed = false;
          }
          if (((FallingWord) activity.wordSprites.get(i)).removed) {
            // Only words flagged missed cost a life; other removed words are simply dropped from
            // the list.
            if (((FallingWord) activity.wordSprites.get(i)).missed) {
              if (activity.lives > 0) activity.lives -= 1;
              // maxScale takes the current timer value and is divided by 0.91267306, capped at
              // 1.6, so 1.2 becomes about 1.315. minScale is divided by 1.1248639 with a floor of
              // 1.5, so 1.56 becomes about 1.387.
              GameConstants.maxScale = activity.spawnTimer
                      .a();

              GameConstants.minScale /= 1.1248639f;
              if (GameConstants.minScale < 1.5f) GameConstants.minScale = 1.5f;

              GameConstants.maxScale /= 0.91267306f;
              if (GameConstants.maxScale > 1.6f) GameConstants.maxScale = 1.6f;

              activity.spawnTimer.b(GameConstants.maxScale);
              activity.streak = 0;
              // The game-over sound plays only on the miss that takes the last life.
              if (activity.lives == 0 && !activity.gameOver) {
                activity.gameOver = true;
                activity.soundManager.playSound(ThungHangSoundManager
                        .SOUND_NAME.SOUND_GAMEOVER);
              }
            }
            activity.wordSprites.remove(i);
            --i;
          }
          activity.scoreCounter.setLives(activity.lives);
        }

      }
    }
  }
}
