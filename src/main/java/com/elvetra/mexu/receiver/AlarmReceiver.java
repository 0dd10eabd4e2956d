/*
 * Handles the reminder alarm: it returns early unless the weekday check, the time window check and
 * the NOTIFY_STATE_REMIND preference all pass, then schedules the next alarm. On a boot broadcast
 * it stops there; otherwise it reads the next bookmarked word after the one saved in
 * NOTIFY_LAST_ID, starting from -1 again when none follows, saves that word's autoId and shows a
 * reminder that opens RemindActivity.
 */
package com.elvetra.mexu.receiver;

import app.helper.AppUtils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.elvetra.libs.receiver.AlarmReceiverBase;
import com.elvetra.mexu.RemindActivity;
import com.elvetra.mexu.entry.PlayEntry;

import app.bookmark.BookmarkDatabase;

public class AlarmReceiver extends AlarmReceiverBase 
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		if(!isDateRemindInWeek(context)) return;
    	
    	//Check this time is in time possible remind
    	if(!isInTime(context)) return;
    	
    	SharedPreferences prefs = context.getSharedPreferences("MY_REF", 0);
    	
    	// Reminders are on unless this preference has been set to false.
    	if(!prefs.getBoolean("NOTIFY_STATE_REMIND", true)) return;
    	
    	//Setup the next alarm
    	AppUtils.scheduleAlarmAsync(context, AlarmReceiver.class, true);
    	
    	// Boot only re-arms the alarm; no reminder is shown.
    	if(isBootAction(intent.getAction())){
    		return;
    	}
		
    	BookmarkDatabase mBookmarkDatabase = new BookmarkDatabase(context);
    	
		// -1 stands for starting from the beginning of the bookmark list.
		PlayEntry playEntry = mBookmarkDatabase.getNextRemindWord(prefs.getInt("NOTIFY_LAST_ID", -1));
		
		//Next is not found; There is not item in bookmark or out of list
		if(playEntry == null)
		{
			//Beginning another time
			SharedPreferences.Editor editor = context.getSharedPreferences("MY_REF", 0).edit();
	        editor.putInt("NOTIFY_LAST_ID", -1);
	        editor.commit();
	        
	        playEntry = mBookmarkDatabase.getNextRemindWord(-1);
	        
	        //Is there any item in bookmark
	        if(playEntry == null)
	        {
	        	// An empty bookmark list leaves nothing to remind about.
	        	mBookmarkDatabase.close();
	        	return;
	        }
		}
		
		mBookmarkDatabase.close();
		
		int autoID = playEntry.getAutoId();
		
		//Save position of next_word remind
		SharedPreferences.Editor editor = context.getSharedPreferences("MY_REF", 0).edit();
        // Stored so the next alarm continues after this word.
        editor.putInt("NOTIFY_LAST_ID", autoID);
        editor.commit();
        
		String content = playEntry.getName();
		String mean = playEntry.getMean();
		
		Intent resultIntent = new Intent(context, RemindActivity.class);
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		resultIntent.putExtra("item_id_alarm", playEntry.getId());
		resultIntent.putExtra("isFromNotification", true);
		
		// The entry's autoId is passed along with its name, meaning and the intent that opens
		// RemindActivity with the entry's id.
		showAlarm(context, content, mean, playEntry.getAutoId(), resultIntent);
	}

}
