/*
 * Shows a lesson's word list and scores the user's pronunciation of a tapped word by speech
 * recognition. onCreate reads the arguments, builds the WordListAdapter and applies saved progress
 * on a worker thread, which then posts to refreshHandler so the list redraws on the handler's
 * thread. Tapping a row checks the cached speechSupport flag: with a recognizer and network it
 * launches recognition with request code 100, and with no recognizer it offers a settings dialog.
 * onActivityResult turns the first result into the selected word's star count, saves it on a
 * background thread and redraws the list. onDestroy shuts down the adapter's speech player.
 */
package app.remind;

import com.elvetra.mexu.R;

import app.ads.LibDbHelper;
import app.helper.AppUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dordalia.SpeechRecognizer2;
import com.elvetra.libs.entry.EntryProLesson;
import com.elvetra.libs.entry.EntryProWord;
import com.elvetra.libs.entry.GameWordEntry;

import game.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class PracticeFragment extends Fragment
{	
	/**
	 * Recognizer availability shared by all instances: -1 unchecked, 0 none found or the lookup
	 * threw, 1 available; onCreate resets it to -1.
	 */
	static int speechSupport = -1;
		
	/**
	 * A value of 1 is kept and not queried again until onCreate resets it, while -1 or 0 is
	 * re-queried on each call, so a recognizer installed later is found at the next onResume.
	 */
	static final void checkSpeechSupport(final Context context)
	{		
		if (speechSupport == -1 || speechSupport == 0) 
		{
			try 
			{
				Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

				PackageManager pm = context.getPackageManager();

				List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, 0);

				if (resolveInfoList.size() == 0) speechSupport = 0;

				else speechSupport = 1;
			} 
			catch (Exception e) 
			{				
				speechSupport = 0;				
			}
		}
	}  
	
	boolean isRecent = false;
	
	View rootView; 
	ListView listView;
	
	WordListAdapter adapter;
	
	EntryProWord selectedWord;
	EntryProLesson lesson;
			
	/**
	 * Bound to the looper of the thread that built the fragment, so the loader thread can request
	 * a redraw without touching views; the activity check skips the refresh once the screen is
	 * closing.
	 */
	Handler refreshHandler = new Handler(new Handler.Callback()
	{
		@Override
		public final boolean handleMessage(Message msg)
		{	
			if (getActivity() != null && !getActivity().isFinishing()) 
        	{
				if (adapter != null) 
				{
					adapter.notifyDataSetChanged();
				}
        	}	
			
			return false;
		}
	});
	
	@Override
	final public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{	    	
		rootView = inflater.inflate(R.layout.fragment_play_list, container, false);		
		
		listView = (ListView) rootView.findViewById(R.id.list);
				
		checkSpeechSupport(getActivity());
		
		// The placeholder shows only when the adapter has no entries at inflation time.
		if (adapter == null || adapter.getCount() == 0)
		{
			rootView.findViewById(R.id.no_data_placeholder).setVisibility(View.VISIBLE);
		}
		else
		{
			rootView.findViewById(R.id.no_data_placeholder).setVisibility(View.GONE);
		}
		
		listView.setAdapter(adapter);
		
		// Rows call this listener themselves with null views, so only the position argument is
		// usable here.
		adapter.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{		
			@Override
			final public void onItemClick(AdapterView<?> listView, View itemView, int position, long id) 
			{						
				selectedWord = (EntryProWord) adapter.getEntry(position);								
				
				if (speechSupport == 1)
				{		
					if (getActivity() != null && !getActivity().isFinishing()) 
					{
						if (!AppUtils.isNetworkAvailable(getActivity()))
			    		{
			    			ToastHelper.showToast(R.string.no_internet_connection, getActivity());
			    		}
			    		else
			    		{			    				    			
			    			Intent intentActionRecognizeSpeech = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);	
			    			
			    			// Language is English unless the package name contains "korean", then
			    			// Korean; the same code goes into all four language extras.
			    			String lang = "en";			    			
			    			if (getActivity().getPackageName().contains("korean")) lang = "ko";
			    	
			    			intentActionRecognizeSpeech.putExtra(RecognizerIntent.EXTRA_LANGUAGE, lang);
			    			intentActionRecognizeSpeech.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, lang);
			    			intentActionRecognizeSpeech.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, lang);
			    			intentActionRecognizeSpeech.putExtra("android.speech.extra.EXTRA_ADDITIONAL_LANGUAGES", new String[] { lang });
			    			intentActionRecognizeSpeech.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			    			intentActionRecognizeSpeech.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
			    			
			    			// The prompt shows the word and its pronunciation so the user knows
			    			// what to say.
			    			intentActionRecognizeSpeech.putExtra(RecognizerIntent.EXTRA_PROMPT, selectedWord.getName() + " " + selectedWord.getPro());
			        		        		
				            try 
				            {
				            	// onActivityResult uses request code 100 to recognize this result.
				            	startActivityForResult(intentActionRecognizeSpeech, 100);			            	
				            } 
				            catch (Exception e) 
				            {	
				            	checkSpeechSupport(getActivity());
				            }
			    		}
					}	
					
					// The star is cleared on every tap that reaches this branch, whether or not
					// the recognizer was launched; a result later sets the new score.
					selectedWord.setStar(0);					
				}				
				else
				{				    
					// Without a recognizer the user gets a dialog: OK opens settings, Cancel only
					// closes it.
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());			
			    	
			    	builder.setMessage(R.string.no_speech_support);						
					
					builder.setPositiveButton(android.R.string.ok, new OpenSettingsListener(PracticeFragment.this));					
					
					builder.setNegativeButton(android.R.string.cancel, new DismissDialogListener());
					
			    	builder.show();
				}
			}
		});
		
		return rootView;
	}
	
	@Override
	final public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// A cancelled or empty result leaves the star at the 0 set on tap.
		if (requestCode == 100) 
		{
	    	if (resultCode == Activity.RESULT_OK && data != null)
	    	{	
	    		ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
	    		
	    		if (selectedWord != null && result != null && result.size() > 0 && getActivity() != null)
	    		{		    			
					String text = (String) result.get(0);									
									
					// The score uses the expected name, the heard text, the try count and the
					// package name; the count is incremented afterward, so a first attempt is
					// scored with 0 tries and stored as 1.
					int rate_score = SpeechRecognizer2.computeScore(selectedWord.getName(), text, selectedWord.getTrying(), getActivity().getPackageName(), 0);
					
					selectedWord.setTrying(selectedWord.getTrying()+1);
					
					if (rate_score >= SpeechRecognizer2.STATUS_OK)
                    { 
                    }   
					
					// The score becomes the star count directly; getView lights one star per
					// point, up to five.
					selectedWord.setStar(rate_score);
					
					// Saving runs on a new thread with its own helper, opened and closed around
					// the single save.
					new Thread(new Runnable() 
        			{
        				@Override final public void run() 
        				{        					
        					LibDbHelper libDbHelper = new LibDbHelper(getActivity());
        					
        					libDbHelper.saveGameWord(selectedWord);
	            			
        					libDbHelper.closeDatabase();
        				}
        			}).start();
	    		
					// The list redraws from the in-memory entry at once, without waiting for the
					// save.
					if (adapter != null) adapter.notifyDataSetChanged();
	    		}
	    	}
		}			
		
		super.onActivityResult(requestCode, resultCode, data);
	}	
	
	@Override
	final public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Reset so the next checkSpeechSupport call queries the package manager again.
		speechSupport = -1;
		
		// Arguments carry is_recent, the lesson under "entry" and the word list under "entries";
		// without arguments the adapter gets an empty list.
		Bundle b = this.getArguments();		
		if (b != null) 
		{
			isRecent = b.getBoolean("is_recent");
			
			lesson = (EntryProLesson) b.getSerializable("entry");
			
			ArrayList<GameWordEntry> entries = (ArrayList) b.getSerializable("entries");
			
			FragmentActivity context = getActivity();
			adapter = new WordListAdapter(context, entries);
						
			// Saved progress for the lesson id and category is applied to the adapter's entries
			// off the main thread, then refreshHandler triggers the redraw.
			Runnable loader = new Runnable()
        	{
        		@Override
    			final public void run()
    			{      
    				final LibDbHelper libDbHelper = new LibDbHelper(getActivity());
    				
    				libDbHelper.applyWordProgress(adapter.getEntries(), lesson.getId(), lesson.getCate_id());
    				
    				libDbHelper.closeDatabase();
    				
    				refreshHandler.sendEmptyMessage(0);
    			}
        	};
        		        		    		    	
			new Thread(loader).start();	
		}
		else
		{
			// onCreateView calls adapter.setOnItemClickListener without a null check, so an
			// adapter must exist even with no arguments; its empty list makes the placeholder
			// show.
			FragmentActivity context = getActivity();
			ArrayList list = new ArrayList();	
			EntryProLesson lesson = new EntryProLesson();		
			adapter = new WordListAdapter(context, list);
		}
	}
	
	@Override
	final public void onResume() 
	{		
		// Re-checks only while support is unknown or absent, so coming back from settings after
		// installing a recognizer enables recognition.
		checkSpeechSupport(getActivity());		
		
		super.onResume();
	}
	
	@Override
	final public void onDestroy() 
	{ 		
		try 
		{
			// A failure while shutting down the player is printed so super.onDestroy still runs.
			if (adapter != null) adapter.releasePlayer();
		} 
		catch (Throwable _ex) 
		{
			_ex.printStackTrace();
		}	
		
		super.onDestroy();
	}	
}
