/*
 * Shared setup and teardown for the word games. onCreate resets the static score holders, reads
 * the lesson and word list from the launching intent, filters the list, starts a background pass
 * that applies stored word progress, and sets GameTime.seconds from the list size. Subclasses play
 * on entries and call saveEntriesAndFinish, which writes words and progress through LibDbHelper on
 * a worker thread and finishes on the UI thread. finish closes that helper and, in test mode,
 * returns the score to the caller. downloadAudio caches one mp3 per word, named by the md5 of the
 * word.
 */
package com.elvetra.tienganhlopx.games

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ads.LibDbHelper
import app.data.AppPrefs
import app.game.scene.GameHud
import app.helper.AppUtils
import app.helper.StorageUtil
import app.helper.TtsSpeaker
import com.elvetra.libs.entry.EntryProLesson
import com.elvetra.libs.entry.GameWordEntry
import com.elvetra.tienganhlopx.R
import com.elvetra.tienganhlopx.games.beca.GameBecaActivity
import com.elvetra.tienganhlopx.games.echnghetuvung.GameEchNgheTuVungActivity
import com.elvetra.tienganhlopx.games.echtuvung.GameEchTuVungActivity
import com.elvetra.tienganhlopx.games.echtuvung3.GameEchTuVung3Activity
import com.elvetra.tienganhlopx.games.newfrog.NewFrogActivity
import com.elvetra.tienganhlopx.games.thunghang.GameThungHangActivity
import kotlin.jvm.internal.PracticeFragment
import kotlinx.coroutines.GameTime
import lesson.ScoreTimerHud
import org.andengine.ui.activity.SimpleBaseGameActivity
import text.TextSplitter
import java.net.URLEncoder

/** Base class for game activities. Loads the word list and saves the results. */
abstract class LopXBaseGameActivity : SimpleBaseGameActivity() {
    protected lateinit var gameHelper: TtsSpeaker
    /**
     * Read from the FOR_TEST extra; only then does finish put a score into the result intent, for
     * GameBecaActivity and the two Ech games.
     */
    @JvmField protected var forTest = false
    protected var entry: EntryProLesson? = null
    @JvmField var entries: ArrayList<GameWordEntry>? = null
    private var dbHelper: LibDbHelper? = null
    /**
     * Taken from the PUT_URL_AUDIO_WORD extra; when null or empty, downloadAudio uses the entry's
     * own download URL.
     */
    private var audioUrlPrefix: String? = null
    /**
     * Defaults to true when the save extra is absent; false makes saveEntriesAndFinish finish
     * without writing anything.
     */
    private var shouldSaveResult = false
    @JvmField var progressDialog: ProgressDialog? = null

    /**
     * The speaker is shut down first, then the test result is set; the null check on dbHelper
     * covers an exit from onCreate before the helper was created.
     */
    override fun finish() {
        gameHelper.shutdown()
        if (this is GameBecaActivity && forTest) {
            val intent = Intent()
            intent.putExtra("result", GameHud.getScore())
            setResult(RESULT_OK, intent)
        }
        if ((this is GameEchNgheTuVungActivity || this is GameEchTuVungActivity) && forTest) {
            val intent = Intent()
            intent.putExtra("result", ScoreTimerHud.getScore())
            setResult(RESULT_OK, intent)
        }
        if (dbHelper != null) {
            dbHelper!!.closeDatabase()
        }
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppPrefs.incrementOpenCount(this)
        gameHelper = TtsSpeaker(this)
        // The three static score holders are cleared before the subclass builds its scene, so
        // values from a previous game are reset before this one starts.
        PracticeFragment.reset()
        ScoreTimerHud.resetScore()
        GameHud.resetAll()
        audioUrlPrefix = intent.getStringExtra("PUT_URL_AUDIO_WORD")
        forTest = intent.getBooleanExtra("FOR_TEST", false)
        shouldSaveResult = intent.getBooleanExtra("save", true)
        entry = intent.getSerializableExtra("entry") as EntryProLesson?
        entries = (intent.getSerializableExtra("entries") as ArrayList<GameWordEntry?>?) as ArrayList<GameWordEntry>?

        // Drop entries whose name or meaning is unusable; NewFrogActivity keeps the list as it is
        var filtered: ArrayList<GameWordEntry>? = if (this is NewFrogActivity)
            entries
        else
            ArrayList<GameWordEntry>().also { list ->
                if (entries != null) {
                    for (e in entries!!) {
                        // One pass of replace halves runs of spaces rather than collapsing them:
                        // three spaces become two.
                        e.name = e.name.replace("  ", " ")
                        if (e.name.contains("/")) continue
                        val ln = e.name.length
                        val lm = e.mean.length
                        // A word is kept when its name and its meaning are each 1 to 200
                        // characters long; the listening game and GameThungHangActivity also
                        // accept an empty meaning, so name "cat" with meaning "" is kept there but
                        // dropped elsewhere.
                        if (ln <= 200 && lm <= 200
                            && ln != 0 && (lm != 0 || this is GameEchNgheTuVungActivity
                                    || this is GameThungHangActivity)
                        ) {
                            (list as MutableList<GameWordEntry>).add(e)
                        }
                    }
                }
            }
        entries = filtered

        // With no usable words or no lesson, the game ends before the database helper or the timer
        // is set up.
        if (entries == null || (entries as ArrayList<GameWordEntry>).size == 0 || entry == null) {
            finish()
            return
        }

        dbHelper = LibDbHelper(this)
        // The thread walks its own copy of the list, which the long words are dropped from below.
        val words = ArrayList(entries!!)
        Thread { dbHelper!!.applyWordProgress(words, entry!!.id, entry!!.cate_id) }.start()

        if (this is GameEchNgheTuVungActivity || this is GameEchTuVung3Activity
            || this is GameEchTuVungActivity
        ) {
            val list = entries!!
            var k = 0
            // Stepping back with k-- after removeAt makes the element that slid into slot k get
            // checked too; removing inside a for-each loop would throw. Only the three Ech games
            // drop words that TextSplitter.split breaks into more than 16 parts.
            while (k < list.size) {
                if (TextSplitter.split(list[k].name).size > 16) {
                    list.removeAt(k)
                    k--
                }
                k++
            }
        }

        if (this is NewFrogActivity) {
            // Time grows with list size: 10 words give 10*7+60 = 130 seconds in NewFrogActivity
            // and 10*4+30 = 70 elsewhere.
            GameTime.seconds = (entries!!.size) * 7 + 60
        } else {
            GameTime.seconds = (entries!!.size) * 4 + 30
        }
    }

    protected fun downloadAudio(entry: GameWordEntry) {
        entry.word
        // Returns at once if a cache file named by the md5 of the word already exists, or if none
        // can be created; otherwise it builds the remote URL and hands the target file to
        // AppUtils.downloadFile.
        val existing = StorageUtil.findCacheFile(this, "audio", AppUtils.md5(entry.word))
        if (existing != null) {
            existing.absolutePath
            return
        }
        val target = StorageUtil.createCacheFile(this, "audio", AppUtils.md5(entry.word)) ?: return

        var remoteUrl: String? = null
        if (audioUrlPrefix != null && audioUrlPrefix != "") {
            try {
                val name = URLEncoder.encode(entry.word, "UTF-8")
                // The URL is the prefix, then the md5 of the four string resources joined in
                // order, then &filename= with the URL-encoded word and .mp3; the word itself is
                // not part of the hash.
                remoteUrl = audioUrlPrefix + AppUtils.md5(
                    getString(R.string.private_key_part_1)
                        + getString(R.string.private_key_part_2)
                        + getString(R.string.private_key_part_3)
                        + getString(R.string.private_key_part_4)
                ) + "&filename=$name.mp3"
            } catch (e: Exception) {
            }
        } else {
            remoteUrl = entry.audioUrlElveTraDownload
        }
        AppUtils.downloadFile(this, target, remoteUrl, 2000, "game")
    }

    fun saveEntriesAndFinish() {
        if (!shouldSaveResult) {
            finish()
            return
        }
        val progressTitle = getString(R.string.saving_results)
        // The dialog is shown on the UI thread; the worker below dismisses progressDialog only if
        // it has been set by then.
        runOnUiThread(ShowProgressDialogTask(this@LopXBaseGameActivity, progressTitle))
        Thread {
            dbHelper!!.updateGameWords(entries!!)
            // A non-negative lesson id updates that lesson and its category; otherwise a
            // non-negative category id recalculates every lesson in it; with both negative only
            // the word rows are written.
            if (entry!!.id >= 0) {
                dbHelper!!.updateLessonProgress(entry!!)
                dbHelper!!.updateCateProgress(entry!!.cate_id)
            } else if (entry!!.cate_id >= 0) {
                dbHelper!!.updateLessonsInCate(entry!!.cate_id)
                dbHelper!!.updateCateProgress(entry!!.cate_id)
            }
            val prefs = getSharedPreferences("MY_REF", MODE_PRIVATE)
            // Unless AUTO_ADD_REMIND_IN_GAME is set to false, the whole filtered list goes out in
            // a local add_favorite broadcast.
            if (prefs.getBoolean("AUTO_ADD_REMIND_IN_GAME", true)) {
                val intent = Intent("add_favorite")
                intent.putExtra("entries", entries)
                val localBroadcastManager = LocalBroadcastManager.getInstance(
                    this@LopXBaseGameActivity
                )
                localBroadcastManager.sendBroadcast(intent)
            }
            // Lists under 50 words add a 500 ms pause before the dialog is dismissed.
            if (entries!!.size < 50) {
                AppUtils.sleepQuietly(500)
            }
            runOnUiThread {
                // If the activity is already finishing, the dialog is left as it is and finish is
                // not called a second time.
                if (isFinishing) return@runOnUiThread
                if (progressDialog != null) {
                    try {
                        progressDialog!!.dismiss()
                    } catch (e: Exception) {
                    }
                    progressDialog = null
                }
                this@LopXBaseGameActivity.finish()
            }
        }.start()
    }

    override fun onBackPressed() {
        saveEntriesAndFinish()
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        // Intentionally empty
    }
}
