/*
 * Timer task that plays one entry's reference audio through its adapter when the timer fires;
 * playRecordedEntry schedules it after the user's recording.
 */
package app.remind;

import com.elvetra.libs.entry.GameWordEntry;

import java.util.TimerTask;

final class PlayEntryAudioTask extends TimerTask
{
	final WordListAdapter adapter;
	final GameWordEntry entry;
    
    PlayEntryAudioTask(WordListAdapter adapter, GameWordEntry entry)
    {
    	super();
    	
    	this.adapter = adapter;
    	this.entry = entry;
    }

	@Override
	public final void run() 
	{			    						
		adapter.playEntryAudio(entry); 							
	}
}
