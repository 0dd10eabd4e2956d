/*
 * Shows the review word list in a ReviewFragment. The remind button starts GameHomeActivity over
 * the fragment's entries, packed as a lesson named after the page title. When the screen was
 * opened from a notification, closing it opens MainActivity in a new, cleared task.
 */
package com.elvetra.mexu;

import app.helper.AppUtils;
import app.helper.DialogHelper;
import app.lesson.ReviewFragment;
import resources.FormatUtils;

import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.elvetra.libs.entry.EntryProLesson;
import com.elvetra.mexu.entry.PlayEntry;
import com.elvetra.tienganhlopx.games.GameHomeActivity;

import java.util.ArrayList;

public class RemindActivity extends AppCompatActivity {

	TextView titleView;

	int themeColor;
	boolean isFromNotification = false;


	ReviewFragment f;

	TextView remindButton;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Set only by a notification launch; finish() reads it again.
		isFromNotification = getIntent().getBooleanExtra("isFromNotification",false);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
       themeColor = getResources().getColor(R.color.blue_gray);

        setContentView(R.layout.activity_remind);

		remindButton = (TextView) findViewById(R.id.button_remind);
		styleRemindButton();
		remindButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				remind();
			}
		});

        titleView = (TextView) findViewById(R.id.textview_title);
		AppUtils.setDefaultStatusBar(this);

		titleView.setText(R.string.page_title_words_remind);

			// commitAllowingStateLoss lets the transaction go through even if state was already
			// saved.
			f = ReviewFragment.newInstance(null, true, null);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.main_fragment, f, "fragment")
					.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
					.commitAllowingStateLoss();
		
		
		
		findViewById(R.id.header_back_button).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
    }
	
	private void styleRemindButton() {
		Resources resources = getResources();
		FormatUtils.styleButton(remindButton, resources.getColor(R.color.transparent), themeColor,
				resources.getDimensionPixelOffset(R.dimen.border_size_none));
	}

	@Override
	public void finish() {
		// FLAG_ACTIVITY_NEW_TASK with CLEAR_TASK replaces the whole task with MainActivity before
		// this activity closes.
		if(isFromNotification){
			Intent i = new Intent(this, MainActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
		}
		super.finish();
	}

	private void remind(){
       // Below the fragment's minimum, a dialog asks for at least 5 words; with no entries
       // returned, nothing happens.
       if(f.hasMinimumEntries()) {
           ArrayList<PlayEntry> entries = f.getEntries();
           if (entries == null || entries.size() == 0)
               return;
           Intent intent = new Intent(this, GameHomeActivity.class);
		   int id=1401;
           EntryProLesson lesson = new EntryProLesson();
		   lesson.setId(id);
           lesson.setName(getString(R.string.page_title_words_remind));
           // The extras "entry", "entries", "font_size" and "ON_OFF_GAME" carry the lesson, the
           // word list, the text size and the per-game switches.
           intent.putExtra("entry", lesson);
           intent.putExtra("entries", entries);
		   int fontSize = 30;
           intent.putExtra("font_size", fontSize);
           // every game on except the last one
           int []onOff = new int[]{1, 1, 1, 1, 1, 0};
           intent.putExtra("ON_OFF_GAME", onOff);
           startActivity(intent);
       }else{
		   String message = getString(R.string.message_need_least_words, 5);
		   DialogHelper.showMessage(message, RemindActivity.this);
       }
	}
}
