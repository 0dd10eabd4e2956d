/*
 * List adapter for pronunciation practice: each row shows a word, its pronunciation and meaning, a
 * five-star score, and buttons to hear the reference audio and to record and replay the user's own
 * attempt. One MediaRecorder serves all rows: a record tap posts to the row's startHandler, which
 * starts recording and schedules stopHandler after a length-based delay, and the stop button can
 * end it sooner. A finished take is a cache file plus a flag in the MY_REF preferences, both named
 * from the word, and getView reads the flag to choose which controls a row shows. Replaying a take
 * chains the reference audio after it through a Timer.
 */
package app.remind;

import com.elvetra.mexu.R;

import app.helper.MediaPlayerManager;
import app.helper.StorageUtil;
import app.helper.TtsSpeaker;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetra.libs.entry.GameWordEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public final class WordListAdapter extends BaseAdapter 
{    	
	private Activity activity;	
	private ArrayList<GameWordEntry> entries;
	private TtsSpeaker audioPlayer;
	private AdapterView.OnItemClickListener itemClickListener = null;
	/**
	 * Shared by all rows, so one recording runs at a time; null means none has started or the last
	 * one was released.
	 */
	private MediaRecorder recorder;
		
	/**
	 * The list reference itself is kept, so the fragment's progress load and score updates show up
	 * in rows after notifyDataSetChanged.
	 */
	public WordListAdapter(Activity context, ArrayList data) 
	{
		activity = context;		
		entries = data;	
		audioPlayer = new TtsSpeaker(context);
	}
	
	private void startRecording(String file_name)
	{					
		// The word is trimmed, lowercased, and spaces, hyphens and slashes become underscores:
		// "Ice-cream cone" gives "ice_cream_cone.mp3"; playRecording must build the same name to
		// find the file.
		file_name = file_name.trim().toLowerCase(Locale.getDefault());
		
		if (file_name.contains(" "))		
			file_name = file_name.replace(" ", "_");
		if (file_name.contains("-")) 
			file_name = file_name.replace("-", "_");
		if (file_name.contains("/")) 
			file_name = file_name.replace("/", "_");
		    	
    	file_name += ".mp3";
    	
		// A reused recorder must be reset to its idle state before it can be configured again.
		if (recorder != null) 
			recorder.reset();
		else 
    		recorder = new MediaRecorder();    	
   		   		
    	// MediaRecorder needs source, then format, then encoder, then output file, all before
    	// prepare().
    	recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
    	recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
    	recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
    	
    	File cache_file = StorageUtil.createCacheFile(activity, "record", file_name);  
    	recorder.setOutputFile(cache_file.getAbsolutePath());
    	
    	// A failure here is logged and the recorder is released, which leaves the field null.
    	try 
    	{
    	    recorder.prepare();
    	    recorder.start();
    	} catch (Exception e) 
    	{
    	    e.printStackTrace();
    	    stopRecording();
    	}
	}
	
	private void stopRecording()
	{
		// The recorder is stopped, which finishes the file, then released. Clearing the field
		// makes the next startRecording build a fresh recorder.
		if (recorder != null) 
		{
    		try 
        	{	
    			recorder.stop();
        	}
        	catch (Exception e) {}
    		try 
        	{	
    			recorder.release();
        	}
        	catch (Exception e) {}
        	recorder = null;
    	}				
	}
	
	/**
	 * Shuts down the speaker this adapter created; PracticeFragment calls it from onDestroy.
	 */
	public final void releasePlayer() 
	{
		audioPlayer.shutdown();
	}
	
	public final ArrayList<GameWordEntry> getEntries() 
	{
		return entries;
	}
	
	public final GameWordEntry getEntry(int position) 
	{
		return entries.get(position);
	}
		
	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) 
	{
	    itemClickListener = listener;
	}
	
	// longer words get more time to record or listen
	private int getPlaybackDelay(GameWordEntry entry)
	{
		// For example, "hello" gives 5*200+3000 = 4000 ms; a null entry or empty name gets the
		// 3000 ms base.
		if (entry == null || entry.getName().equals("")) return 3000;
		
		return entry.getName().trim().length()*200+3000;
	}
	
	private void playRecording(String file_name)
	{				
		// If no cache file exists for the derived name yet, nothing plays.
		file_name = file_name.trim().toLowerCase(Locale.getDefault());	
		
		if (file_name.contains(" "))		
			file_name = file_name.replace(" ", "_");
		if (file_name.contains("-")) 
			file_name = file_name.replace("-", "_");
		if (file_name.contains("/")) 
			file_name = file_name.replace("/", "_");
    	
    	file_name += ".mp3";
    		   		
    	File cache_file = StorageUtil.findCacheFile(activity, "record", file_name);
		if (cache_file != null) 
		{			
			MediaPlayerManager.playOnce(activity, cache_file.getAbsolutePath());
		}  
	}	
	
	/**
	 * Unlike the file name, a slash stays in the key; getView rebuilds the key the same way, so
	 * the two must change together. commit() writes before returning.
	 */
	public static void markRecorded(Context context, String file_name)
	{					
		SharedPreferences.Editor editor = context.getSharedPreferences("MY_REF", Context.MODE_PRIVATE).edit();
		
		file_name = file_name.trim().toLowerCase(Locale.getDefault());		
		if (file_name.contains(" "))		
			file_name = file_name.replace(" ", "_");
		if (file_name.contains("-")) 
			file_name = file_name.replace("-", "_");
		
		String key_name = "IS_RECORDED_EXAMPLE" + file_name;
		
		editor.putBoolean(key_name, true);  
		editor.commit();
	}
		
	/**
	 * One list row. getView rebinds entry and position on every reuse, so the handlers act on
	 * whatever entry is bound when they run; stopHandler acts on the entry carried in its message.
	 */
	public final class WordRowView extends LinearLayout 
	{	
		View rowBackground;
		ImageView star1;
		ImageView star2;
		ImageView star3;
		ImageView star4;
		ImageView star5;		
		
		TextView nameText;		
		TextView proText;
		TextView meanText;	
		
		View recordButton;
		
		LinearLayout recordingIndicator;		
		LinearLayout recordedIndicator;
		
		ImageButton stopButton;
		
		/**
		 * Rebound by getView on every reuse; click handlers read it at click time.
		 */
		GameWordEntry entry;
		int position;
		
		/**
		 * The 100 ms delay from the record buttons lets the row show the recording state before
		 * the recorder starts.
		 */
		final Handler startHandler = new Handler(new Handler.Callback()  
		{

			@Override
			public final boolean handleMessage(Message msg) 
			{
				// The stop button appears only once the recorder is about to start.
				stopButton.setVisibility(View.VISIBLE);    
		        stopButton.setClickable(true); 
		        
		        startRecording(entry.getName());
		        
		        // A null recorder means prepare or start failed and stopRecording cleared it, so a
		        // redraw resets the row instead of waiting for a stop.
		        if (recorder == null)
		        {
		        	stopButton.setVisibility(View.INVISIBLE);
		        	stopButton.setClickable(false);
		        	WordListAdapter.this.notifyDataSetChanged();
		        	return false;
		        }
		        
		        // The flag lets getView keep the recording controls if the row is rebound
		        // mid-take.
		        entry.setRecording(true);		
		        
		        // The manual stop button removes this pending message.
		        stopHandler.sendMessageDelayed(stopHandler.obtainMessage(0, entry), getPlaybackDelay(entry));
				
				return false;
			}			
		});	
		
		final Handler stopHandler = new Handler(new Handler.Callback()  
		{
			@Override
			public final boolean handleMessage(Message msg) 
			{
				GameWordEntry recorded = (GameWordEntry) msg.obj;
		        recorded.setRecording(false);	
		        
		        recordingIndicator.setVisibility(View.GONE);
                recordButton.setVisibility(View.GONE);
		        recordedIndicator.setVisibility(View.VISIBLE);
		        
		        stopButton.setVisibility(View.INVISIBLE);
		        stopButton.setClickable(false);	   
				
		        // The file is finished before the word is flagged and before playRecording looks
		        // it up, so the take plays back right after the redraw.
		        stopRecording();
		        
		        markRecorded(activity, recorded.getName());
		        WordListAdapter.this.notifyDataSetChanged();
		        
		        playRecording(recorded.getName());
		        
				return false;
			}
		}); 
		
		public WordRowView(Context context) 
		{
			super(context);						
			// The layout is inflated into this row as its child; subviews are found once here and
			// reused on every rebind.
			View rootView = inflate(context, R.layout.play_list_row, this);  
			
			rowBackground = rootView.findViewById(R.id.row_bg);
			
			star1 = (ImageView) rootView.findViewById(R.id.img_star_1);
			star2 = (ImageView) rootView.findViewById(R.id.img_star_2);
			star3 = (ImageView) rootView.findViewById(R.id.img_star_3);
			star4 = (ImageView) rootView.findViewById(R.id.img_star_4);
			star5 = (ImageView) rootView.findViewById(R.id.img_star_5);
			
			nameText = (TextView) rootView.findViewById(R.id.txt_name);
			proText = (TextView) rootView.findViewById(R.id.txt_pro);
			meanText = (TextView) rootView.findViewById(R.id.txt_mean);
			
			View clickEntry = rootView.findViewById(R.id.wrapper);
			clickEntry.setOnClickListener(new OnClickListener()
			{			
				@Override
				public final void onClick(View view) 
				{
					if (itemClickListener != null)
					{
						// The fragment's listener is called with null views, the bound position
						// and the entry id.
						itemClickListener.onItemClick(null, null, position, entry.getId());
					}
				}
			});
			
			recordButton = rootView.findViewById(R.id.btn_first_speech);
			
			recordingIndicator = (LinearLayout) rootView.findViewById(R.id.recording_placeholder);
			recordedIndicator = (LinearLayout) rootView.findViewById(R.id.recorded_placeholder);
			stopButton = (ImageButton) rootView.findViewById(R.id.btn_stop_recording);	
			
			View btnPlay1 = rootView.findViewById(R.id.btn_play_1);  
			btnPlay1.setOnClickListener(new OnClickListener()
			{			
				@Override
				public final void onClick(View view) 
				{					
					playEntryAudio(entry);				
				}
			});
			
			recordButton.setOnClickListener(new OnClickListener()
			{			
				@Override
				public final void onClick(View v) 
				{
					// The row switches to the recording state at once while the recorder starts
					// 100 ms later; each take, first or repeated, adds one to the entry's
					// num_correct.
					recordButton.setVisibility(View.GONE);					
					recordedIndicator.setVisibility(View.GONE);
					recordingIndicator.setVisibility(View.VISIBLE);
					
					stopButton.setVisibility(View.INVISIBLE);  
		            stopButton.setClickable(true); 
		            
		            entry.setNum_correct(entry.getNum_correct()+1);    
		                    			            				
					startHandler.sendEmptyMessageDelayed(0, 100);	            				            
				}
			}); 			
			
			stopButton.setOnClickListener(new OnClickListener()
			{			
				@Override
				public final void onClick(View v) 
				{					
			        // Manual stop repeats stopHandler's UI and flag steps but plays nothing back
			        // and does not redraw the list.
			        entry.setRecording(false);				
					
					recordingIndicator.setVisibility(View.GONE);	
					recordButton.setVisibility(View.GONE);
					recordedIndicator.setVisibility(View.VISIBLE);
					
					stopButton.setVisibility(View.INVISIBLE);
					stopButton.setClickable(false);					
					
					// Removing the what=0 messages cancels the timed stop, so it cannot fire later
					// on another take.
					stopHandler.removeMessages(0);
					stopRecording();
					
					markRecorded(activity, entry.getName());
				}					
			}); 
			
			View listenEntry = rootView.findViewById(R.id.btn_talk_1);  
			listenEntry.setOnClickListener(new OnClickListener()
			{			
				@Override
				public final void onClick(View view) 
				{					
					// Plays the user's take, then the reference audio after the word's delay.
					playRecordedEntry(WordListAdapter.this, entry);				
				}
			});
			
			View againBtn = rootView.findViewById(R.id.btn_again_1);  
			againBtn.setOnClickListener(new OnClickListener()
			{			
				@Override
				public final void onClick(View view) 
				{			
					// Repeats the record button's steps; the recorded flag stays set, so the row
					// returns to the recorded state afterward.
					recordButton.setVisibility(View.GONE);					
					recordedIndicator.setVisibility(View.GONE);
					recordingIndicator.setVisibility(View.VISIBLE);
					
					stopButton.setVisibility(View.INVISIBLE);  
		            stopButton.setClickable(true); 
		                            	
		            startHandler.sendEmptyMessageDelayed(0, 100);	                       
		            
		            entry.setNum_correct(entry.getNum_correct()+1);
				}
			});  
		}
	}
	
	@Override
	public final int getCount() 
	{
		// A null list counts as empty, so the list shows no rows.
		if (entries == null) return 0;		 
		else return entries.size();
	}
	
	@Override
	public final Object getItem(int position) 
	{	
		return entries.get(position);
	}
	
	@Override
	public final long getItemId(int position) 
	{
		// The position serves as the id.
		return position;
	}
	
	final void playEntryAudio(GameWordEntry entry)
	{
		// The entry plays its reference audio through this adapter's shared speaker.
		entry.playAudio(activity, audioPlayer); 
	}
	
	// plays the user's recording, then the reference audio after a delay
	static void playRecordedEntry(WordListAdapter adapter, GameWordEntry entry)
	{					
		adapter.playRecording(entry.getName());
		
		// Each call gets its own Timer, cancelled inside the task once it runs so the timer thread
		// ends; the reference audio plays on that thread after getPlaybackDelay, e.g. 4000 ms for
		// "hello".
		final Timer timer = new Timer();
		final TimerTask task = new PlayEntryAudioTask(adapter, entry);
		timer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				try
				{
					task.run();
				}
				finally
				{
					timer.cancel();
				}
			}
		}, adapter.getPlaybackDelay(entry));
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) 
	{		
		final GameWordEntry entry = entries.get(position);			
		
        // Recycled views are WordRowView because getView creates no other type.
        WordRowView view = (WordRowView) convertView;
        if (view == null)
        {
            view = new WordRowView(activity);                           
        }

        // Entry and position are set first so the row's handlers act on the word now shown.
        view.entry = entry;
        view.position = position;
								
		// The in-memory recording flag wins; otherwise the MY_REF flag chooses between the record
		// button and the recorded indicator.
		if (entry.isRecording())
		{					
			view.recordButton.setVisibility(View.GONE);
	        view.recordedIndicator.setVisibility(View.GONE);	        
			view.recordingIndicator.setVisibility(View.VISIBLE);
		}
		else
		{						
			SharedPreferences prefs = activity.getSharedPreferences("MY_REF", Context.MODE_PRIVATE);
			// Built exactly as markRecorded builds it, e.g. "Ice-cream cone" gives the key
			// IS_RECORDED_EXAMPLEice_cream_cone.
			String key_name = entry.getName().trim().toLowerCase(Locale.getDefault());
			if (key_name.contains(" "))
				key_name = key_name.replace(" ", "_");
			if (key_name.contains("-"))
				key_name = key_name.replace("-", "_");
			
			if (prefs.getBoolean("IS_RECORDED_EXAMPLE" + key_name, false))
			{
				view.recordButton.setVisibility(View.GONE);
				view.recordedIndicator.setVisibility(View.VISIBLE);
			}
			else
			{
				view.recordButton.setVisibility(View.VISIBLE);
				view.recordedIndicator.setVisibility(View.GONE);
			}
			
			view.recordingIndicator.setVisibility(View.GONE);
		}

		if (position % 2 == 0)
			view.rowBackground.setBackgroundResource(R.color.row_1);  
	    else
	    	view.rowBackground.setBackgroundResource(R.color.row_2); 
		 
	    view.nameText.setText((position+1) + ". " + entry.getName()); 
	    view.proText.setText(entry.getPro()); 
	    view.meanText.setText(entry.getMean());

		// All stars are grayed first because recycled rows keep the previous word's stars; then
		// one turns yellow per point, so a star value of 3 lights three and anything above 4
		// lights all five.
		view.star1.setImageResource(R.drawable.inspector_star_gray);
		view.star2.setImageResource(R.drawable.inspector_star_gray);
		view.star3.setImageResource(R.drawable.inspector_star_gray);
		view.star4.setImageResource(R.drawable.inspector_star_gray);
		view.star5.setImageResource(R.drawable.inspector_star_gray);

		if (entry.getStar() > 0)
			view.star1.setImageResource(R.drawable.inspector_star_yellow);
		if (entry.getStar() > 1)
			view.star2.setImageResource(R.drawable.inspector_star_yellow);
		if (entry.getStar() > 2)
			view.star3.setImageResource(R.drawable.inspector_star_yellow);
		if (entry.getStar() > 3)
			view.star4.setImageResource(R.drawable.inspector_star_yellow);
		if (entry.getStar() > 4)
			view.star5.setImageResource(R.drawable.inspector_star_yellow);
				
		return view;
	}
}
