/*
 * Abstract base for list screens where the user speaks entries aloud. onCreateView builds the list
 * with an ad or spacer header and a footer spacer. startRecognition stores the entry and callback,
 * then launches either RecognizeActivityELVETRA or the system recognizer, depending on the speaker
 * mode. onActivityResult turns the reply into a score and best match for the stored callback.
 * syncStars marks recorded entries and copies star values from the remind database onto the
 * entries.
 */
package app.lesson;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.bookmark.BookmarkDatabase;
import app.data.AppPrefs;
import app.helper.AppUtils;
import app.prefs.AppPreferences;
import app.remind.RemindDbHelper;
import app.voice.SpeechRecognizerHelper;
import app.voice.VoiceCallback;

import adapters.PlayItemAdapter;
import host.SpeechListener;

import com.elvetra.libs.BaseCompatActivity;
import com.elvetra.libs.entry.GameWordEntry;
import com.elvetra.mexu.R;
import com.elvetra.mexu.RecognizeActivityELVETRA;
import com.elvetra.mexu.entry.LessonEntry;
import com.elvetra.mexu.entry.PlayEntry;

import java.util.ArrayList;

public abstract class SpeechPlayFragment extends Fragment implements VoiceCallback {
	
	public interface ResultListener {
	}
	
	ResultListener lessonFragment;
	boolean speechChecked = false;
	LessonEntry lesson;
	View rootView;
	ListView listView;
	PlayItemAdapter adapter;
	ArrayList<PlayEntry> entries;
	LinearLayout headerLayout;
	
	/**
	 * startRecognition sets this together with resultCallback; onActivityResult scores the
	 * recognizer's output against this entry's name.
	 */
	private PlayEntry selectedEntry;
	SpeechListener resultCallback;
	
	public SpeechPlayFragment() {
		new Handler();
	}
	
	/**
	 * Returns the field itself, so callers share the same list.
	 */
	public ArrayList<PlayEntry> getEntries() {
		
		return entries;
	}
	
	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
	}
			
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView =inflater.inflate(R.layout.generic_list, container, false);
		listView = (ListView) rootView.findViewById(R.id.list_layout);
		listView.setCacheColorHint(0);
		listView.setBackgroundColor(getResources().getColor(R.color.bg_color));
		
		// The ad header appears only with network, no purchase, and a lesson's word list.
		// Otherwise a 4 px spacer takes the header slot.
		boolean showAd = AppUtils.isNetworkAvailable(getActivity()) && !AppPrefs.isPurchased(getActivity()) && (SpeechPlayFragment.this instanceof WordListFragment);
		
		if (showAd){
			headerLayout = new LinearLayout(getActivity());
			headerLayout.setBackgroundResource(R.drawable.empty_bg);
			
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			headerLayout.setLayoutParams(params);
			listView.addHeaderView(headerLayout);
			
			// If the host is not a BaseCompatActivity, the header stays empty.
			if (getActivity() instanceof BaseCompatActivity) {
				((BaseCompatActivity) getActivity()).showAd(headerLayout, getString(R.string.banner_ad_id), getResources().getColor(R.color.button_color2));
			}
		} else{
			TextView fillView = new TextView(getActivity());
			fillView.setHeight(4);
			listView.addHeaderView(fillView);
		}
		
		
		
		// The 100 px footer is added in both branches and leaves blank space after the last row.
		TextView fillView = new TextView(getActivity());
		fillView.setHeight(100);
		listView.addFooterView(fillView);
		
		return rootView;
		
	}
	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 100 is the system recognizer; its candidate phrases are scored here against the
		// selected entry's name. Request 101 is RecognizeActivityELVETRA, which returns its own
		// score in "result" and text in "result_string".
		if (requestCode == 100) {
			// Without a stored entry and callback, a request-100 reply is dropped; on this path
			// only a null data intent counts as a failure, reported as "error".
			if (selectedEntry != null && resultCallback != null) {
				if (data != null) {
					ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					// getBestMatch is read after computeSimilarity has run on these results.
					double score = SpeechRecognizerHelper.computeSimilarity(selectedEntry.getName(), results);
					resultCallback.onResult(score, SpeechRecognizerHelper.getBestMatch());
				} else {
					resultCallback.onError("error");
				}
			}
		}  else if (requestCode == 101 && resultCallback != null) {
			// Any reply other than RESULT_OK with non-null data is reported as "cancel".
			if (resultCode == Activity.RESULT_OK && data != null){
				double score = data.getDoubleExtra("result", 0);
				String bestMatch = data.getStringExtra("result_string");
				resultCallback.onResult(score, bestMatch);
			}else{
				resultCallback.onError("cancel");
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	
	/**
	 * Empty implementation of a VoiceCallback method.
	 */
	@Override
	public void initialize(int pos, Handler handler) {
		
	}
	
	public final void startRecognition(PlayEntry entry, SpeechListener callback) {
		
		// A null entry or callback does nothing. A later call replaces the stored pair, so only
		// the latest request's callback receives the result.
		if (entry != null && callback != null) {
			resultCallback = callback;
			selectedEntry = entry;
			
			int mode = AppPreferences.getSpeakerMode(getActivity());
			
			// Mode 1 opens RecognizeActivityELVETRA with request code 101; pos is always 0, and
			// the color falls back to button_color2 when there is no lesson.
			if (mode == 1){
				if (getActivity() != null) {
					Intent voiceIntent = new Intent(getActivity(), RecognizeActivityELVETRA.class);
					voiceIntent.putExtra("color", lesson == null ? getResources().getColor(R.color.button_color2) : lesson.getColor());
					voiceIntent.putExtra("prompt", entry.getName());
					voiceIntent.putExtra("pos", 0);
					// A launch failure is only logged, so the callback is never called for that
					// request.
					try {
						startActivityForResult(voiceIntent, 101);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				
			} else{
				boolean isAvailable = false;
				// An exception from the availability check leaves isAvailable false, so it is
				// treated as unavailable.
				try{
					isAvailable = SpeechRecognizer.isRecognitionAvailable(getActivity());
				}catch(Exception ex){}
				
				if (isAvailable) {
					
					if (getActivity() != null) {
						Intent voiceIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
						
						
						AppUtils.putSpeechExtras(voiceIntent, entry.getName());
						
						try {
							startActivityForResult(voiceIntent, 100);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					
				} else{
					// With no recognizer, Retry opens settings through SpeechRetryListener and
					// Cancel only dismisses the dialog.
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle(R.string.message_info);
					builder.setMessage(R.string.message_speech_not_available);
					builder.setPositiveButton(getResources().getString(R.string.button_retry), new SpeechRetryListener(this));
					builder.setNegativeButton(android.R.string.cancel, new DismissClickListener());
					builder.show();
				}
			}
			
		}
	}
	
	
	/**
	 * Empty implementation of a VoiceCallback method.
	 */
	@Override
	public void onStateChange(int state) {
		
	}
	
	public final void syncStars(ArrayList<PlayEntry> lessonEntry) {
		
		// Null or empty lists return at once, and nothing happens without an activity.
		if (lessonEntry == null || lessonEntry.size() == 0)
		{
			return;
		}
		
		if (getActivity() != null)
		{
			// Recorded marks come from the bookmark database before the stars are set.
			BookmarkDatabase db = new BookmarkDatabase(getActivity());
			db.markRecordedEntries(lessonEntry);
			db.close();
			
			RemindDbHelper remindDb = new RemindDbHelper(getActivity());
			
			if (lessonEntry.size() != 0) {
				ArrayList<GameWordEntry> remindEntries = remindDb.loadEntries();
				// Every star is reset to 0 first, so a word missing from the remind list ends with
				// none.
				for (GameWordEntry w : lessonEntry) {
					w.setStar(0);
				}
				
				// copy stars from the remind list onto matching words
				for (GameWordEntry remindEntry : remindEntries) {
					for (GameWordEntry entry : lessonEntry) {
						// Names must match exactly, since String.equals is case-sensitive.
						// Example: the remind list holds "apple" with star 2, and the lesson words
						// "apple" and "pear" end with 2 and 0. If a name repeats in the remind
						// list, its last copy wins.
						if (remindEntry.getName().equals(entry.getName())) {
							entry.setStar(remindEntry.getStar());
						} 
					}
				}
			} 
			
			remindDb.closeDatabase();
		}
		
	}

}
