/*
 * Base for lesson play screens. It reads the lesson and its play entries from the arguments that
 * newArguments builds, lets saved state replace them on re-creation, and writes both back in
 * onSaveInstanceState. onCreateView wires the home and help buttons on a rootView that must
 * already be set, colors the bottom bar and hides the loading text. addTaps counts taps toward a
 * daily score, and animatePercent pops a percent label in two timed halves.
 */
package app.lesson;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.bookmark.BookmarkDatabase;
import app.helper.AppUtils;

import com.elvetra.mexu.HelpDetailActivity;
import com.elvetra.mexu.LessonActivityV2;
import com.elvetra.mexu.R;
import com.elvetra.mexu.entry.LessonEntry;
import com.elvetra.mexu.entry.PlayEntry;

import java.util.ArrayList;

public class LessonPlayFragment extends Fragment implements View.OnClickListener{
	
	protected static final String KEY_ENTRIES_DATA = "KEY_ENTRIES_DATA";
	LessonEntry lesson;
	ArrayList<PlayEntry> entries ;
	View rootView  = null;
	View contentView;
	int clickCount = 0;
	ImageView helpButton;
	
	/**
	 * The keys match those used by onCreate and onSaveInstanceState.
	 */
	public static Bundle  newArguments(ArrayList<PlayEntry> entries, LessonEntry lesson){
		Bundle args = new Bundle();
		args.putSerializable(KEY_ENTRIES_DATA , entries);
		args.putSerializable("entry", lesson);
		return args;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			lesson = (LessonEntry) args.getSerializable("entry");
			entries = (ArrayList<PlayEntry>) args.getSerializable(KEY_ENTRIES_DATA);
		}
		
		// Read after the arguments, so saved state replaces them when it is present.
		if (savedInstanceState != null){
			lesson = (LessonEntry) savedInstanceState.getSerializable("entry");
			entries = (ArrayList<PlayEntry>) savedInstanceState.getSerializable(KEY_ENTRIES_DATA);
		}
	
	}
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView starts as null from its field initializer, so it must be assigned before this
		// method runs or this line throws.
		rootView.findViewById(R.id.home_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The cast requires the host to be a LessonActivityV2; finish is skipped if the
				// host is already finishing.
				LessonActivityV2 activity = (LessonActivityV2)getActivity();
				if (activity != null && !activity.isFinishing()){
					activity.finish();
				}
			}
		});
		
		helpButton = (ImageView)rootView.findViewById(R.id.help_button);
		helpButton.setVisibility(View.VISIBLE);
		helpButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), HelpDetailActivity.class);
				
				// help page depends on the kind of lesson screen
				if (LessonPlayFragment.this instanceof LessonPlayerFragment){
					intent.putExtra("type", 3);
				} else if (LessonPlayFragment.this instanceof ListeningFragment){
					intent.putExtra("type", 4);
				} else if (LessonPlayFragment.this instanceof LessonFragment){
					intent.putExtra("type", 0);
				} else if (LessonPlayFragment.this instanceof SpeakingQuizFragment){
					intent.putExtra("type", 1);
				}
				
				// If the fragment matches none of the four types, the help screen still starts,
				// without a "type" extra.
				startActivity(intent);
			}
		});
		
		// Needs lesson to be non-null, which means arguments or saved state were supplied.
		rootView.findViewById(R.id.bottom_layout).setBackgroundColor(lesson.getColor());
		rootView.findViewById(R.id.loading_text).setVisibility(View.GONE);
		// Returns Fragment's own onCreateView result, not rootView.
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("entry", lesson);
		outState.putSerializable(KEY_ENTRIES_DATA, entries);
	}
	
	@Override
	public final void onStop() {
		super.onStop();
	}
	
	@Override
	public void onClick(View v) {
	}
	
	@Override
	public void onDetach() {
		
		// Runs before super.onDetach, while getActivity still returns the host, so playback can be
		// reset.
		LessonActivityV2 activity = (LessonActivityV2)getActivity();
		
		if (activity != null) {
			activity.resetPlayback();
		}
		super.onDetach();
	}
	
	
	
	// after more than 9 taps, add to the daily score in the background
	public final void addTaps(int taps)
	{
		// Example: taps of 4, 4 and 3 bring the count to 4, 8, then 11. Since 11 is above 9, the
		// write is scheduled and the count returns to 0, which drops the extra taps.
		clickCount += taps;
		if (clickCount > 9)
		{
			final android.content.Context context = getActivity();
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// The worker waits one second, then opens the database with the activity
					// captured when the work was scheduled.
					AppUtils.sleepQuietly(1000);
					BookmarkDatabase db = new BookmarkDatabase(context);
					db.incrementDailyScore();
					db.close();
				}
			}).start();
			
			clickCount = 0;
		}	
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	final void setTitleRes(int resId)
	{
		TextView title = (TextView) rootView.findViewById(R.id.nav_title);
		title.setText(resId);
	}
	
	public final void animatePercent(TextView progressText, int percent){
		 
		// The text grows to 1.5x over 500 ms. After the same 500 ms a task posted on this
		// handler sends it a message, which sets the new percent and shrinks it back. The Handler
		// binds to the calling thread's looper.
		Handler handler = new Handler(new ProgressTextCallback(progressText, percent));
		// Example: with percent 75, the label ends as "75 %" at normal size about one second after
		// the call.
		AnimatorSet set = new AnimatorSet();
		set.playTogether(
				ObjectAnimator.ofFloat(progressText, "scaleX", 1.0f, 1.5f),
				ObjectAnimator.ofFloat(progressText, "scaleY", 1.0f, 1.5f));
		set.setDuration(500).start();
		
		// DelayedMessageTask is a TimerTask, which implements Runnable, so postDelayed can run it.
		handler.postDelayed(new DelayedMessageTask(handler), 500);
	}

	
}
