/*
 * Runs a two-speaker conversation lesson. The lines in entries are shown in a list, and each
 * line's audio is cut from one lesson MP3 by its start and end times. The user's spoken answer is
 * scored by a speech recognizer against a JSGF grammar built from the lines. onCreate checks the
 * data and wires the views, onResume assigns each line a character from the chosen speaker, and
 * playEntryAt, playWordAudio and the recognizer callbacks then move through the lines. The shared
 * static playState and the sessionToken counter coordinate these steps: onFinished resets
 * playState to 0 and increments sessionToken, so callbacks and delayed tasks created earlier
 * return without acting.
 */
package com.dordalia;

import com.elvetra.mexu.R;

import app.helper.AdManager;
import app.helper.AppUtils;
import app.helper.DialogHelper;
import app.data.AppPrefs;
import host.OnFinishCallback;
import host.WordListAdapter;
import util.RandomUtil;
import speech.Hypothesis;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.elvetra.libs.SettingSpeakingConversationActivity;
import com.elvetra.libs.entry.EntryProWord;
import com.elvetra.libs.entry.GameWordEntry;

import java.util.ArrayList;
import java.util.Locale;

public class ActivityProConversation extends BaseActivityPro  {

	/**
	 * currentIndex starts at START_INDEX - 1, so no line is current until selectWord, playEntryAt
	 * or onWordChecked sets it.
	 */
	public static final int START_INDEX = 0;
	
	/** The selected person. */
	String selectedPerson;
	
	/** The persons. */
	ArrayList<String> persons;
	
	/** The player. */
	MediaPlayer player;
	
	/** The current index. */
	int currentIndex = START_INDEX - 1;

	/** The person label. */
	TextView personLabel;
	
	/** The play button. */
	ImageView playButton;

	/** The best score of this answer's partial results. */
	int retries;
	
	@Override
	public final void onEndOfSpeech() {}

	/**
	 * Select word.
	 *
	 * @param pos the pos
	 */
	static void selectWord(ActivityProConversation activity, int pos) {
		// An out-of-range position ends the replay: if playState is 1 the play button is clicked,
		// and its listener resets playState to 0 and stops everything.
		if(activity.entries == null || pos < 0 || pos > activity.entries.size() - 1) {
			if(BaseActivityPro.playState == 1)
				activity.playButton.performClick();
			return;
		}
		activity.currentIndex = pos;
		activity.wordAdapter.setSelectedPosition(pos);
		activity.wordAdapter.notifyDataSetChanged();
		int first = activity.listView.getFirstVisiblePosition();
		int last = activity.listView.getLastVisiblePosition();
		int scrollTo = activity.currentIndex;
		// The target moves two rows further only when the line lies strictly between the first and
		// last visible rows; e.g. first 2, last 8 and index 5 give a target of 7, while index 0 or
		// the last index stays as it is.
		if(activity.currentIndex < last && activity.currentIndex > first) {
			scrollTo = (activity.currentIndex == 0 || activity.currentIndex == activity.entries.size() - 1)? 
					activity.currentIndex:activity.currentIndex + 2;
		}
		
		activity.listView.smoothScrollToPosition(scrollTo);
		final EntryProWord word = activity.entries.get(activity.currentIndex);
		final ConversationStepCallback callback = new ConversationStepCallback(activity);
		if(word != null && ! activity.isFinishing()) {
			// Lines with character 1 go to the String overload of playWordAudio; the others play
			// their own slice of the lesson MP3 through the overload below.
			if(word.getCharacter() == 1)
				activity.playWordAudio(word.getName(), callback);
			else activity.playWordAudio(word, callback);
		}
	}
	
	/**
	 * Plays the part of the lesson audio that belongs to the word.
	 */
	final void playWordAudio(EntryProWord word, final OnFinishCallback callback) {
		// When preparePlayer failed and left player null, this returns without calling the
		// callback, so a chain waiting on it stops here.
		stopAudio();
		if(player == null) return;
		
		// The slice length in milliseconds; a line from 1000 to 3500 gives 2500, after which the
		// delayed task pauses the player. Both the completion listener and that task copy the
		// token when created, so after onFinished increments sessionToken they return silently.
		int t = word.getEndTime() - word.getStartTime();
		player.start();
		player.seekTo(word.getStartTime());
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			int token = sessionToken;
			@Override
			public void onCompletion(MediaPlayer mp) {
				if(token != sessionToken ) return;
				if(callback != null) callback.onFinish();
			}
		});
		
		new Handler().postDelayed(new Runnable() {
			
			int token = sessionToken;
			@Override
			public void run() {
				if(isFinishing()) return;
				if(token != sessionToken) return;
				stopAudio();
				if(callback != null)callback.onFinish();
			}
		}, t);
	}

	/**
	 * Removes the random words.
	 *
	 * @param input the input
	 * @param numToRemove the num to remove
	 * @return the string
	 */
	private String removeRandomWords(String input, int numToRemove) {
		// Each position comes from a separate RandomUtil call, so two can match and fewer than
		// numToRemove words disappear; for "how are you today" with positions 1 and 1 only "are"
		// is dropped, giving "how you today". If every word is picked the result is empty, which
		// onCreate checks before adding a variant.
		if(numToRemove <= 0)
			return input;
		
		String seq[] = input.split(" ");
		int removePos[] = new int[numToRemove];
		for(int k = 0; k < numToRemove; k++) {
			removePos[k] = RandomUtil.randomInt(0, seq.length - 1);
		}
		
		String output = "";
		for(int i = 0; i < seq.length; i++) {
			boolean needRemove = false;
			for(int j = 0; j < numToRemove; j++) {
				if(removePos[j] == i){
					needRemove = true;
					break;
				}
			}
			if(! needRemove)
				output += seq[i] + " ";
		}
		return output.trim();
	}

	/**
	 * Play entry at.
	 *
	 * @param index the index
	 */
	private void playEntryAt(int index) {
		
		// Running past the last line, or an invalid index, ends the sequence through onFinished.
		if(entries==null || index < 0 || index > entries.size() - 1) {
			onFinished();
			return;
		}
		currentIndex = index;
		wordAdapter.setSelectedPosition(index);
		wordAdapter.notifyDataSetChanged();
		// The first line jumps to the top; later lines scroll three rows ahead so the coming lines
		// are visible.
		if(currentIndex == 0)
			listView.scrollTo(0, 0);
		else listView.smoothScrollToPosition(index + 3);
		// playState 2 marks an auto-advancing sequence: when a line ends, the callback moves to
		// currentIndex + 1 only while playState is still 2, and otherwise stops.
		BaseActivityPro.playState = 2;
		EntryProWord w = entries.get(currentIndex);
		OnFinishCallback callback = new OnFinishCallback() {
			int token = sessionToken;
			@Override
			public void onFinish() {
				if(token != sessionToken) return;
				if(BaseActivityPro.playState == 2) {
					playEntryAt(currentIndex + 1);
				}else {
					onFinished();
				}
			}
		};
		// The line starts 120 ms later through ConversationWordTask, which receives the same
		// callback.
		if(w != null && ! isFinishing())
			new Handler().postDelayed(new ConversationWordTask(this, w, callback), 120);
	}
	
	/**
	 * Stop audio.
	 */
	private void stopAudio() {
		// The lesson player is paused rather than stopped, because a stopped MediaPlayer would
		// need preparing again before the next seek and start.
		if(player != null && player.isPlaying()) {
			player.pause();
		}
		if(currentPlayer != null)
			currentPlayer.stop(); 
	}

	@Override
	protected final void notifyAdapter() {
		super.notifyAdapter();
	}
	
	/**
	 * The final score is raised to the best partial score kept in retries, and retries is reset to
	 * 0 for the next answer; e.g. partials of 40 and 70 and a final 55 give 70. Each call also
	 * adds one to the word's try count, stores the score as its star value and saves the word.
	 */
	private int evaluateAnswer(String utterance) {
		
		currentWord.getNameId();
		int score = SpeechRecognizer2.computeScore(currentWord.getNameId(), utterance, 
				currentWord.getTrying(), getPackageName(), 0);
		if(score < retries) score = retries;
		retries = 0;
		
		currentWord.setTrying(currentWord.getTrying() + 1);
		currentWord.setStar(score);
		dataStore.saveGameWord(currentWord);
		onRecognizerReady();
		return score;
	}
	
	@Override
	protected final void onRecognizerReady() {
		if(entries == null) return;
		String title = lesson.getName();
		// An empty lesson name falls back to the generic conversation title.
		if(title.equals("")) title = getString(R.string.txt_conversation);
		textView.setText(title);
		if(getActionBar() != null)
			this.setTitle(textView.getText());
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		
		// dictName is chosen by the package name before super.onCreate runs.
		if(getPackageName().equals("elvetra.co.hoctienganhv2") || getPackageName().equals("elvetra.co.hoctienganh")) {
			dictName = getString(R.string.dictation_intermediate);
		}else {
			dictName = getString(R.string.dictation_advance);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_hotspot);
		// With no lesson or no entries a message dialog is shown; the Handler passed to it calls
		// finish when it receives a message.
		if(lesson == null || entries == null || entries.size() == 0) {
			DialogHelper.showMessageDialog(R.string.err_init_lesson_data, ActivityProConversation.this,
					new Handler(new Handler.Callback() {
						@Override
						public boolean handleMessage(Message msg) {
							finish();
							return false;
						}
					}));
			return;
		}

		ArrayList<EntryProWord> list = entries;
		ArrayList<String> names = new ArrayList<String>();
		for(int i = 0; i < list.size(); i++) {
			String p = list.get(i).getPerson();
			// Lines whose person is "introduce", in any letter case, are removed from entries
			// itself, since list is the same object; the i-- keeps the line shifted into slot i
			// from being skipped.
			if(p.toLowerCase(Locale.ENGLISH).equals("introduce")) {
				list.remove(i);
				i--;
			}
		}
		// names gets the first speaker and then the first different speaker found, so it holds at
		// most two entries; a lesson with a single speaker fails the size check below.
		if(list.size() > 0) names.add(list.get(0).getPerson());
		for(int i = 1; i < list.size(); i++) {
			String n = list.get(i).getPerson();
			if(! n.equals(names.get(0))){
				names.add(list.get(i).getPerson());
				break;
			}
		}
		persons = names;
		if(names.size() != 2) {
			DialogHelper.showMessageDialog(R.string.err_init_lesson_data, ActivityProConversation.this,
					new Handler(new Handler.Callback() {
						@Override
						public boolean handleMessage(Message msg) {
							finish();
							return false;
						}
					}));
			return;
		}
		AppUtils.setDefaultStatusBar(this);
		
		findViewById(R.id.txt_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		personLabel = (TextView) findViewById(R.id.txt_conversation_settings);
		personLabel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Playback is stopped first, and sessionToken is incremented so pending callbacks
				// are dropped while the settings screen is open.
				if(! BaseActivityPro.isIdle())
					playButton.performClick();
				if(entries == null || entries.size() < 2) return;
				++sessionToken;
				String[] persons = ActivityProConversation.this.persons.toArray(new String[2]);
				Intent intent = new Intent(ActivityProConversation.this, SettingSpeakingConversationActivity.class);
				intent.putExtra("persons", persons);
				startActivity(intent);
			}
		});
		
		playButton = (ImageView) findViewById(R.id.btn_play);
		playButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// States 2 and 3 (a running sequence or a single line) are simply stopped; state 1
				// is set back to 0, the meanings are shown again and the icon returns to play
				// before stopping.
				if(BaseActivityPro.playState == 2 ||
						BaseActivityPro.playState == 3) {
					onFinished();
				}else if(BaseActivityPro.playState == 1){
					BaseActivityPro.playState = 0;
					wordAdapter.setShowMeaning(true);
					playButton.setImageResource(R.drawable.btn_play_selector);
					onFinished();
				}else {
					// more than half of the user's lines must already have a score
					boolean hasRecorded = false;
					if(entries != null) {
						int userLines = 0;
						int recordedLines = 0;
						for(int i = 0; i < entries.size(); i++) {
							if(entries.get(i).getCharacter() == 1) {
								userLines++;
								if(entries.get(i).getStar() > 0)
									recordedLines++;
							}
						}
						// Integer division: with 5 character-1 lines, 5 / 2 is 2, so 3 of them
						// need a star above 0; with no such lines the test can never pass and the
						// notice is shown.
						hasRecorded = recordedLines > userLines / 2;
					}
					if(hasRecorded) {
						BaseActivityPro.playState = 1;
						selectWord(ActivityProConversation.this, 0);
						wordAdapter.setShowMeaning(false);
						wordAdapter.stopRecording();
						playButton.setImageResource(R.drawable.btn_pause_selector);
					}else {
						DialogHelper.showNotice(R.string.no_recording, ActivityProConversation.this);
					}
				}
			}
		});
		findViewById(R.id.linearLayout1).setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.listView);
		findViewById(R.id.linearLayout2).setVisibility(View.INVISIBLE);
		listView.setVisibility(View.INVISIBLE);
		listView.setCacheColorHint(0x00000000);
		listView.setBackgroundColor(getResources().getColor(R.color.grey_background));
		// Spacers of 4 and 60 pad the list above the first row and below the last.
		View v = AppUtils.createSpacerView(this, 4);
		listView.addHeaderView(v);
		v = AppUtils.createSpacerView(this, 60);
		listView.addFooterView(v);
		
		wordAdapter = new WordListAdapter(this, entries);
		listView.setAdapter(wordAdapter);
		if(getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		textView = (TextView) findViewById(R.id.txt_word_name);
		onRecognizerReady();
		
		if(entries == null || entries.size() == 0) {
			utterance = "";
		}else {
			
			// Each line after the first is offered in full plus up to three shortened variants
			// with one, two and three random words removed, so a partly spoken line can still
			// match; the first line is added only in full. Each shorter variant is tried only if
			// the one before it was non-empty.
			StringBuilder builder = new StringBuilder();
			String grammarName = "#JSGF V1.0;\n";
			grammarName += "grammar menu;\n";
			grammarName += "public <item> = " + SpeechRecognizer2.normalize(entries.get(0).getName());
			builder.append(grammarName);
			for(int i = 1; i < entries.size(); i++) {
				String name = SpeechRecognizer2.normalize(entries.get(i).getName());
				builder.append(" | " + name);
				String name1 = removeRandomWords(name, 1);
				if(name1.length() > 0) {
					builder.append(" | " + name1);
					String name2 = removeRandomWords(name, 2);
					if(name2.length() > 0) {
						builder.append(" | " + name2);
						String name3 = removeRandomWords(name, 3);
						if(name3.length() > 0){
							builder.append(" | " + name3);
						}
					}
				}
			}
			builder.append(" ; \n");
			utterance = builder.toString();
		}
		if(entries.size() == 0) {
			findViewById(R.id.lnl_empty_message).setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}else {
			AdManager.createBanner(this, (ViewGroup) findViewById(R.id.frl_ad));
			// Recognition starts only when checkRecordPermission returns true.
			if(checkRecordPermission()) {
				startRecognition();
			}
		}
		preparePlayer();
	}
	
	/**
	 * Prepare player.
	 */
	protected final void preparePlayer() {
		// An existing player is reset so it can take a new data source.
		if(player == null) player = new MediaPlayer();
		else player.reset();
		
		// With no MP3 path the player stays unprepared.
		if(lesson.getMp3()==null || lesson.getMp3().equals("")) return;
		try {
			player.setDataSource(lesson.getMp3());
			// Once prepared, the player is started and at once paused, so it waits until
			// playWordAudio seeks to a line.
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				
				@Override
				public void onPrepared(MediaPlayer mp) {
					player.start();
					player.pause();
				}
			});
			player.prepareAsync();
		} catch (Exception e) {
			// On any setup error the player is released and set to null, which makes playWordAudio
			// return early.
			player.release();
			player = null;
		}
	}

	@Override
	public final void onPositionSelected(int position) {
		// Whatever was playing is stopped before the sequence restarts from the tapped position.
		onFinished();
		playEntryAt(position);
	}

	@Override
	public final void onRecognitionResult(Hypothesis hypothesis) {
		if(isFinishing()) return;
		
		if(currentWord == null || wordAdapter == null) return;
		
		// A null hypothesis is scored with a null utterance, so the try count and star are still
		// updated.
		int score = hypothesis == null?evaluateAnswer(null):evaluateAnswer(hypothesis.getText());
		synchronized ("BaseActivityPro") {
			wordAdapter.stopRecording();
			// A positive score plays the stop sound and moves on to the next line; a score of 0 or
			// less ends the session, plays the error sound and shows a toast.
			if(score > 0){
	    		try {
					if(stopSound != null) {
						stopSound.start();
					}
				} catch (Exception e) {}
	    		playEntryAt(currentIndex + 1);
	    	}else  {
	    		onFinished();
	    		try { 
	    			if(errorSound != null) {
	    				errorSound.start();
	    			}
				} catch (Exception e) {}
	    		StringBuilder b = new StringBuilder();
	    		b.append(getString(R.string.err_speech_cannot_recognized));
	    		Toast.makeText(this, b.toString(), Toast.LENGTH_LONG).show();
	    	}
		}
	}

	@Override
	public final void finish() {
		super.finish();
		if(player != null) {
			try {
				player.release();
			} catch (Exception e) {}
			player = null;
		}
	}
	
	@Override
	public final void onError(Exception e) {
		if(isFinishing()) return;
		e.getMessage();
		recognizer.stop();
	}

	@Override
	public final void onTimeout() {
		if(isFinishing()) return;
		recognizer.stop();
	}
	
	@Override
	public final boolean onWordChecked(EntryProWord w) {
		synchronized ("BaseActivityPro") {
			// A null word or an empty name starts nothing and returns false.
			if(w == null || w.getName().equals("")) return false;
			if(recognizer == null) {
				DialogHelper.showAlertDialog(getString(R.string.string_application_name), getString(R.string.err_speech_null), this);
				return false;
			}else {
				BaseActivityPro.playState = 2;
				// playState 2 is set and PlayerStartTask runs 500 ms later, while listening starts
				// right away below.
				new Handler().postDelayed(new PlayerStartTask(this), 500);
				currentWord = w;
				// Lines are matched by reference, and pos stays 0 when w is not in entries.
				int pos = 0;
		    	for(int i = 0; i < entries.size(); i++) {
		    		if(w == entries.get(i)) {
		    			pos = i;
		    			break;
		    		}
		    	}
		    	currentIndex = pos;
		    	
		        int timeout = computeTimeout(w.getName());
		        w.getName();
		        return recognizer.startListening(timeout, w.getName());
			}
		}
	}

	@Override
	public final void onProgress(int p) {
		// A single line plays with playState 3 and a callback that does nothing, so no next line
		// follows.
		onFinished();
		if(entries == null || p > entries.size() - 1) return;
		BaseActivityPro.playState = 3;
		playWordAudio(entries.get(p).getName(), new NoOpCallback());
	}

	
	
	@Override
	protected final void onResume() {
		super.onResume();
		// onCreate returns early without setting persons or the views when the lesson data is
		// missing or has fewer than two speakers. This guard keeps onResume from using them.
		if(entries == null || entries.size() < 2 || persons == null || persons.size() < 2) return;
		onFinished();
		// A stored speaking person of 0 picks the first speaker and any other value picks the
		// second; lines of the chosen speaker get character 2 and the rest character 1.
		if(AppPrefs.getSpeakingPerson(this) == 0) selectedPerson = persons.get(0);
		else selectedPerson = persons.get(1);
		for(EntryProWord e : entries) {
			if(selectedPerson.equals(e.getPerson()))
				e.setCharacter(2);
			else e.setCharacter(1);
		}
		// The difficulty value indexes speaking_displays directly and is also passed to
		// rebuildDisplayNames.
		int displayParams = AppPrefs.getSpeakingDifficulty(this);
		String[] speakingDisplays = getResources().getStringArray(R.array.speaking_displays);
		personLabel.setText(selectedPerson + " / " + speakingDisplays[displayParams]);
		findViewById(R.id.linearLayout2).setVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);
		wordAdapter.rebuildDisplayNames(displayParams);
		wordAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onPartialResult(Hypothesis hypothesis) {
		if(hypothesis == null) return;
		String utterance = hypothesis.getText();
		if(utterance != null && utterance.length() > 0) {
			GameWordEntry entry = currentWord;
			if(entry != null) {
				int score = SpeechRecognizer2.computeScore(entry.getNameId(), utterance, 
						0, getPackageName(), 0);
				// Only the highest partial score, computed with a try count of 0, is kept in
				// retries; evaluateAnswer then uses it and resets it.
				if(score > retries) retries = score;
			}
		}
	}
	
	@Override
	public final void onWordPlayed(EntryProWord w) {
		onFinished();
		playWordAudio(w, null);
	}

	
	@Override
	public final void onDestroy() {
		super.onDestroy();
		// finish already releases the player and sets it to null, so this release runs only when
		// the activity is destroyed without finish.
		if(player != null) {
			try {
				player.release();
			} catch (Exception e) {}
			player = null;
		}
	}

	@Override
	public final void onFinished(){
		synchronized ("BaseActivityPro") {
			// Incrementing sessionToken makes every callback and delayed task that copied the old
			// value return without acting.
			++sessionToken;
			BaseActivityPro.playState = 0;
			stopAudio();
			if(recognizer != null) {
				recognizer.stop();
			}
			wordAdapter.setSelectedPosition(-1);
			wordAdapter.stopRecording();
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
		case android.R.id.home:
			finish();
		}
		// Every menu item is reported as handled, but only home acts, by finishing.
		return true;
	}
}
