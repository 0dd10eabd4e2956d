/*
 * List page of the lesson's sentences. It reads the lesson and entries from its arguments, or from
 * saved state when present, and builds its list adapter on the main thread through loadHandler
 * once the view exists. Stars are synced on a background thread. Sentence audio is played and
 * paused through the hosting LessonActivityV2, and the listener given to the constructor is passed
 * on to the adapter.
 */
package app.lesson;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import adapters.PlayItemAdapter;
import com.elvetra.mexu.LessonActivityV2;
import com.elvetra.mexu.entry.LessonEntry;
import com.elvetra.mexu.entry.PlayEntry;

import java.io.Serializable;
import java.util.ArrayList;

public class WordListFragment extends SpeechPlayFragment {
    Handler loadHandler = new Handler(new Handler.Callback() {
        public final boolean handleMessage(Message msg) {
            // Skips building the adapter when the fragment is detached or has no activity.
            if (!(WordListFragment.this.getActivity() == null || !WordListFragment.this.isAdded())) {
                WordListFragment.this.adapter = new PlayItemAdapter(WordListFragment.this.getActivity(), WordListFragment.this.entries, false, WordListFragment.this.lesson.getColor(), WordListFragment.this, WordListFragment.this.lessonFragment);
                WordListFragment.this.lesson.getMd5();
                WordListFragment.this.listView.setAdapter(WordListFragment.this.adapter);
            }
            return false;
        }
    });

    public WordListFragment() {
    }

    /**
     * Keeps the listener for the adapter; the no-argument constructor, which the system uses when
     * it recreates the fragment, leaves it unset.
     */
    @SuppressLint("ValidFragment")
    public WordListFragment(ResultListener listener) {
        this.lessonFragment = listener;
    }

    /**
     * Plays the entry at this position, with the start moved 100 earlier, and passes playListener
     * on to playSegment. Nothing happens when the activity is gone or finishing.
     */
    public void initialize(int position, Handler playListener) {
        LessonActivityV2 activity = (LessonActivityV2) getActivity();
        if (activity != null && !activity.isFinishing()) {
            PlayEntry entry = this.entries.get(position);
            activity.playSegment(entry.getStartTime() - 100, entry.getEndTime(), null, playListener);
        }
    }

    public void release() {
        LessonActivityV2 activity = (LessonActivityV2) getActivity();
        if (activity != null) {
            activity.pausePlayback();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.lesson = (LessonEntry) arguments.getSerializable("entry");
            this.entries = (ArrayList) arguments.getSerializable("KEY_ENTRIES_DATA");
        }
        // Saved state is read after the arguments, so it takes precedence when both exist.
        if (savedInstanceState != null) {
            this.lesson = (LessonEntry) savedInstanceState.getSerializable("entry");
            this.entries = (ArrayList) savedInstanceState.getSerializable("KEY_ENTRIES_DATA");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The adapter is built when the message is handled on a later pass of the main thread's
        // loop, after this method has returned the view.
        this.loadHandler.sendEmptyMessage(0);
        new Thread(new Runnable() {
            public void run() {
                WordListFragment.this.syncStars(WordListFragment.this.entries);
            }
        }).start();
        return rootView;
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same keys that onCreate reads back.
        outState.putSerializable("entry", (Serializable) this.lesson);
        outState.putSerializable("KEY_ENTRIES_DATA", (Serializable) this.entries);
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void onDetach() {
        super.onDetach();
    }
}
