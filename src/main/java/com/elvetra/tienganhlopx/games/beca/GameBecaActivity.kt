/*
 * Runs a two-choice word quiz on the AndEngine base activity. onCreate picks font sizes and
 * creates the texture loader and sound manager, r loads their assets, and s builds the scene of
 * panels, HUD, level scene and overlay, handing this activity to each listener class it wires in.
 * The static companion methods drive the rounds: showNextQuestion shows a word, onCorrectAnswer
 * and onWrongAnswer change the lives, streak, score and speed held in PracticeFragment, and
 * resetGame restarts play. readyForNext gates new questions, and two Handlers post GameEvents and
 * switch the overlay after short delays.
 */
package com.elvetra.tienganhlopx.games.beca

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import app.game.scene.GameHud
import app.game.scene.GameScene
import app.game.scene.QuestionPanel
import app.game.scene.SlidingBar
import app.game.scene.WordPanel
import camera.CameraOptions
import com.elvetra.libs.entry.GameWordEntry
import com.elvetra.tienganhlopx.games.LopXBaseGameActivity
import scene.EngineScene
import entity.Layer
import events.GameEvents
import game.LevelScene
import graphics.shape.TexturedQuad
import kotlin.jvm.internal.PracticeFragment
import options.EngineOptions
import org.andengine.engine.options.ScreenOrientation
import prefs.NotificationSettings
import resolution.ResolutionPolicy
import sprite.ImageSprite
import util.RandomPicker

/** Beca word game: the player picks the matching word or meaning from two choices. */
open class GameBecaActivity : LopXBaseGameActivity() {
    private var rootLayer: Layer? = null
    private var scene: EngineScene? = null
    private var bridge: BecaResourceLoader? = null
    private var soundManager: BecaSoundManager? = null
    private var currentEntry: GameWordEntry? = null
    private var overlay: Layer? = null
    private var hud: GameHud? = null
    private var gameScene: GameScene? = null

    @JvmField var questionPanel: QuestionPanel? = null
    @JvmField var answerPanel: SlidingBar? = null
    @JvmField var choicePanel: WordPanel? = null
    var levelScene: LevelScene? = null

    /**
     * Set from the beca2 extra; true shows the word as title with meanings as choices, false shows
     * a meaning as title with words as choices.
     */
    var isBeca2 = false
    @JvmField var visibleFlag: Boolean
    @JvmField var answeredCorrectly: Boolean
    /**
     * Gate for showNextQuestion: cleared once a question is shown and set again only by
     * onCorrectAnswer and resetGame, so after a wrong answer no new question appears until one of
     * those runs.
     */
    var readyForNext: Boolean
    /**
     * While true, the scene's onUpdate moves the answer bar each frame; game over sets it false.
     */
    var timerRunning: Boolean
    /**
     * Index of the current entry, -1 before the first question, passed to RandomPicker.nextIndex
     * when the next one is chosen.
     */
    var selectedIndex: Int
    /**
     * Both Handlers attach to the looper of the thread that constructs the activity;
     * messageHandler turns each message's what into a GameEvents post, and resumeHandler calls
     * setGamePaused(false) for any message.
     */
    var messageHandler: Handler? = null
    var resumeHandler: Handler? = null

    init {
        timerRunning = false
        answeredCorrectly = true
        readyForNext = true
        selectedIndex = -1
        visibleFlag = true
        messageHandler = Handler(MessageCallback())
        resumeHandler = Handler(Handler.Callback {
            setGamePaused(false)
            false
        })
    }

    /**
     * true hides the overlay and sets visibleFlag; false hides every choice word and shows the
     * overlay. resetGame uses true, and the delayed resumeHandler message uses false.
     */
    fun setGamePaused(pause: Boolean) {
        if (pause) {
            overlay!!.setVisible(false)
            visibleFlag = true
        } else {
            visibleFlag = false
            choicePanel!!.setVisibleAll(false)
            overlay!!.setVisible(true)
        }
    }

    /**
     * Builds engine options with fixed portrait orientation and both music and sound turned on.
     */
    final override fun b(): EngineOptions {
        val cameraOptions = CameraOptions()
        val engineOptions = EngineOptions(
            ScreenOrientation.PORTRAIT_FIXED, ResolutionPolicy(), cameraOptions
        )
        engineOptions.audioOptions.enableMusic()
        engineOptions.audioOptions.enableSound()
        return engineOptions
    }

    private inner class MessageCallback : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            GameEvents.post(msg.what)
            return false
        }
    }

    /**
     * Stores the GameHud score through NotificationSettings before the base finish, which in test
     * mode also returns that score to the caller.
     */
    final override fun finish() {
        NotificationSettings.saveResult(this, GameHud.getScore())
        super.finish()
    }

    final override fun l() {
        Log.d("Lan", "GameBecaActivity onDestroyResources")
        // Textures and sounds are freed before the base call runs.
        bridge!!.unloadTextures()
        soundManager!!.release()
        try {
            super.l()
        } catch (e: Exception) {
        }
    }

    final override fun n() {
        // Background music is paused only when the sound manager has it loaded.
        val music = soundManager!!.backgroundMusic
        if (music != null) {
            try {
                music.pause()
            } catch (e: Exception) {
            }
        }
        super.n()
    }

    final override fun o() {
        val music = soundManager!!.backgroundMusic
        if (music != null) {
            try {
                music.resume()
            } catch (e: Exception) {
            }
        }
        super.o()
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BecaConstants.mediumFontSize = 30
        BecaConstants.largeFontSize = 33
        // Any entry name with a space lowers both font sizes from 30 and 33 to 22 and 24; a list
        // of single words keeps the larger sizes. BecaConstants holds them statically, so they are
        // set again on every create.
        var hasMultiWord = false
        for (entry in entries!!) {
            if (entry.name.contains(" ")) {
                hasMultiWord = true
                break
            }
        }
        if (hasMultiWord) {
            BecaConstants.mediumFontSize = 22
            BecaConstants.largeFontSize = 24
        }
        bridge = BecaResourceLoader(this)
        soundManager = BecaSoundManager(this)
        isBeca2 = intent.getBooleanExtra("beca2", false)
    }

    final override fun r() {
        bridge!!.loadTextures()
        soundManager!!.loadSounds()
    }

    final override fun s(): EngineScene {
        scene = object : EngineScene() {
            // The answer bar advances by dt only while timerRunning is set, before the scene's own
            // update.
            override fun onUpdate(dt: Float) {
                if (timerRunning) {
                    scrollAnswerPanel(this@GameBecaActivity, dt)
                }
                super.onUpdate(dt)
            }
        }
        hud = GameHud(scene, this, i(), bridge)
        overlay = Layer(0f, 0f, 0f, 0f)
        rootLayer = Layer(0f, 0f, 0f, 0f)

        val quad = TexturedQuad(400f, i())
        rootLayer!!.attachChild(quad)

        questionPanel = QuestionPanel(rootLayer, scene, this, i(), bridge)
        // The panels take the width left after the HUD and an 8-unit margin: with a HUD 100 wide,
        // 800 - 100 - 8 = 692, and the sliding bar sits 4 less, at 688.
        val panelWidth = (800 - hud!!.width - 8).toFloat()
        questionPanel!!.setWidth(panelWidth)
        questionPanel!!.setup()
        questionPanel!!.layout()
        questionPanel!!.setListener(BecaGameListener(this))

        answerPanel = SlidingBar(rootLayer, scene, this, i(), bridge)
        answerPanel!!.setBarPosition(panelWidth - 4)
        // The bar starts at the question panel's current speed; resetGame copies that speed again.
        answerPanel!!.setSpeed(questionPanel!!.speed)
        answerPanel!!.detachBar()
        answerPanel!!.startTween()

        val background = ImageSprite(240f, 400f, bridge!!.backgroundRegion, i())
        rootLayer!!.attachChild(background)

        choicePanel = WordPanel(scene, this, i(), bridge)

        levelScene = LevelScene(scene, rootLayer, this, i(), bridge, soundManager)
        levelScene!!.startLevel()
        levelScene!!.setListener(BecaNextRoundListener(this))

        hud!!.setReplayListener(BecaReplayListener(this))
        hud!!.start()

        choicePanel!!.setListenerAll(BecaOutcomeListener(this))

        gameScene = GameScene(forTest, overlay, scene, this, i(), bridge)
        gameScene!!.setContinueHandler(BecaRoundStartListener(this))
        gameScene!!.setExitHandler(BecaRetryListener(this))
        gameScene!!.setHintHandler(BecaContinueListener(this))
        gameScene!!.reset()

        // rootLayer is attached before overlay, so the overlay is drawn over it;
        // setGamePaused(true) then starts with the overlay hidden.
        scene!!.attachChild(rootLayer!!)
        scene!!.attachChild(overlay!!)
        hud!!.show()
        setGamePaused(true)
        return this.scene!!
    }

    companion object {
        @JvmStatic fun showNextQuestion(activity: GameBecaActivity) {
            // Nothing happens until readyForNext is true, and an empty list ends the game. The
            // chosen entry's audio is cached, the slot from RandomPicker.randomSlot(1) gets the
            // right answer, and the other slot gets an entry picked by RandomPicker.nextIndex from
            // the current index.
            if (!activity.readyForNext) return
            val localEntries = activity.entries
            if (localEntries == null || localEntries.size == 0) {
                activity.finish()
                return
            }
            val nextIndex = RandomPicker.nextIndex(activity.selectedIndex, localEntries)
            activity.selectedIndex = nextIndex
            val entry = localEntries[nextIndex]
            activity.currentEntry = entry
            activity.downloadAudio(entry)
            activity.choicePanel!!.setWordEntry(entry)
            val correctSlot = RandomPicker.randomSlot(1)

            // Example with correctSlot 0: if isBeca2 is false the choices are the current name
            // then another entry's name, titled with the current meaning; if true they are the
            // matching meanings, titled with the current name.
            if (activity.isBeca2) {
                val choices = Array(2) { "" }
                for (i in 0 until 2) {
                    if (i == correctSlot) {
                        choices[i] = localEntries[nextIndex].getMeanForGame(activity)
                    } else {
                        val altIndex = RandomPicker.nextIndex(nextIndex, localEntries)
                        choices[i] = localEntries[altIndex].getMeanForGame(activity)
                    }
                }
                activity.choicePanel!!.showWords(choices, correctSlot)
                activity.choicePanel!!.setTitle(entry.name)
            } else {
                val choices = Array(2) { "" }
                for (i in 0 until 2) {
                    if (i == correctSlot) {
                        choices[i] = localEntries[nextIndex].name
                    } else {
                        val altIndex = RandomPicker.nextIndex(nextIndex, localEntries)
                        choices[i] = localEntries[altIndex].name
                    }
                }
                activity.choicePanel!!.showWords(choices, correctSlot)
                activity.choicePanel!!.setTitle(entry.getMeanForGame(activity))
            }
            activity.readyForNext = false
        }

        @JvmStatic fun resetGame(activity: GameBecaActivity) {
            // Hides the overlay, clears PracticeFragment and the HUD, reopens the gate for
            // showNextQuestion, brings back all choice words and the title, clears the question
            // panel and restarts the bar at the panel's speed.
            activity.setGamePaused(true)
            PracticeFragment.reset()
            activity.hud!!.reset()
            activity.readyForNext = true
            activity.gameScene!!.setOverlayVisible(false)
            activity.choicePanel!!.setVisibleAll(true)
            activity.choicePanel!!.setTitleVisible(true)
            activity.questionPanel!!.clear()
            activity.answerPanel!!.setSpeed(activity.questionPanel!!.speed)
            activity.answerPanel!!.setPaused(false)
        }

        @JvmStatic fun onWrongAnswer(activity: GameBecaActivity) {
            // PracticeFragment is changed before the null checks below, so lives, streak, score
            // and speed drop even when the HUD or sound manager is missing.
            PracticeFragment.lives--
            PracticeFragment.streak = 0
            // Score loses a fifth: 10 becomes 8.
            PracticeFragment.score *= 0.8f
            // Speed falls by 0.3 but not below 0.2: 0.6 becomes 0.3, while 0.4 would become 0.1
            // and is raised to 0.2.
            val nextSpeed = (PracticeFragment.speed - 0.3).let { if (it < 0.2) 0.2 else it }
            PracticeFragment.speed = nextSpeed.toFloat()

            val hud = activity.hud
            val sound = activity.soundManager
            if (hud == null || sound == null) return
            val entry = activity.currentEntry
            val overlay = activity.gameScene
            val choicePanel = activity.choicePanel
            val questionPanel = activity.questionPanel
            val answerPanel = activity.answerPanel
            if (entry == null || overlay == null || choicePanel == null
                || questionPanel == null || answerPanel == null
            ) return

            entry.num_incorrect = entry.num_incorrect + 1
            hud.setLives(PracticeFragment.lives)
            sound.playWord(entry)

            // At zero lives the title is hidden, the game-over overlay and bar animation start,
            // and timerRunning is cleared so onUpdate stops moving the answer bar.
            if (PracticeFragment.lives <= 0) {
                choicePanel.setTitleVisible(false)
                overlay.setOverlayVisible(true)
                overlay.startBarAnimation()
                sound.playSound(BecaSoundManager.SOUND_NAME.SOUND_GAMEOVER)
                activity.timerRunning = false
            } else {
                choicePanel.setTitleFromEntry()
                sound.playSound(BecaSoundManager.SOUND_NAME.SOUND_FAIL)
            }

            activity.answeredCorrectly = false
            questionPanel.showFeedback()
            // The bar pauses during feedback; 200 ms later resumeHandler calls
            // setGamePaused(false), and 500 ms later messageHandler posts event 1, after the event
            // 5 posted at once.
            answerPanel.setPaused(true)
            activity.resumeHandler!!.sendEmptyMessageDelayed(0, 200)
            GameEvents.post(5)
            activity.messageHandler!!.sendEmptyMessageDelayed(1, 500)
        }

        @JvmStatic fun onCorrectAnswer(activity: GameBecaActivity) {
            activity.readyForNext = true
            activity.soundManager!!.playSound(BecaSoundManager.SOUND_NAME.SOUND_SCORE)
            activity.soundManager!!.playWord(activity.currentEntry!!)
            activity.hud!!.addScore(1)

            PracticeFragment.streak += 1
            // Every tenth correct answer in a row gives one extra life and starts the streak count
            // again.
            if (PracticeFragment.streak == 10) {
                PracticeFragment.lives += 1
                PracticeFragment.streak = 0
            }
            // Score grows by the current speed before the speed changes; speed then rises by 0.05,
            // capped at 0.2, so 0.1 becomes 0.15 and 0.2 stays 0.2.
            PracticeFragment.score += PracticeFragment.speed
            val nextSpeed = (PracticeFragment.speed + 0.05).let { if (it > 0.2) 0.2 else it }
            PracticeFragment.speed = nextSpeed.toFloat()

            val entry = activity.currentEntry!!
            entry.num_correct = entry.num_correct + 1
            activity.answeredCorrectly = true
            activity.questionPanel!!.showFeedback()
            GameEvents.post(5)
            activity.messageHandler!!.sendEmptyMessageDelayed(1, 500)
        }

        fun scrollAnswerPanel(activity: GameBecaActivity, dt: Float) {
            activity.answerPanel!!.update(dt)
        }
    }
}
