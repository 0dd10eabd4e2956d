/*
 * Flash-card review of the words in the "entries" extra, shown one per page in a ViewPager with a
 * counter, a seek bar to jump, a play button for an automatic slideshow, optional sound on each
 * page change and a sleep timer. slideHandler advances pages while isPlaying; the sleep timer and
 * the audio-becoming-noisy receiver stop playback by clicking the play button, which alone sets
 * isPlaying and starts or cancels slide messages. onDestroy clears pending messages and
 * unregisters the receiver.
 */
package com.elvetra.libs;

import app.adapter.FlashCardPagerAdapter;
import app.data.AppPrefs;
import app.helper.AppUtils;
import app.helper.DialogHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elvetra.libs.entry.EntryProWord;

import java.util.ArrayList;

public class ReviewActivityApp extends Activity {
	ViewPager viewPager;
	ArrayList<EntryProWord> entries;
	FlashCardPagerAdapter pagerAdapter;
	int color = Color.WHITE;
	SeekBar seekBar;
	boolean isPlaying = false;
	TextView counterView;
	ImageView playButton;
	TextView rateLabel;

	/**
	 * Counter and seek bar are one-based against the list size. Example: page index 2 of 5 shows
	 * "3 / 5" and progress 3.
	 */
	void updateCounter() {
		counterView.setText((viewPager.getCurrentItem() + 1) + " / " + entries.size());
		seekBar.setProgress(viewPager.getCurrentItem() + 1);
	}

	@SuppressLint("SetTextI18n")
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flashcard_view);
		if (getIntent().getExtras() == null) {
			finish();
			return;
		}
		//noinspection unchecked
		entries = (ArrayList<EntryProWord>) getIntent().getExtras().getSerializable("entries");
		// An empty or missing list shows a message and closes when that dialog's handler is
		// messaged; the receiver is never registered on this path.
		if (entries == null || entries.size() < 1) {
			DialogHelper.showMessage(getString(R.string.at_least, 1), this, new Handler(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					finish();
					return false;
				}
			}));
			return;
		}
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		color = getIntent().getIntExtra("color", getResources().getColor(R.color.mbook_actionBar));
		AppUtils.setStatusBarColor(this, color);
		counterView = findViewById(R.id.card_counter_view);
		rateLabel = findViewById(R.id.speed_bar_label);
		seekBar = findViewById(R.id.speed_bar);
		seekBar.setVisibility(View.INVISIBLE);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Converts the one-based progress back to a page index with no scroll animation;
				// progress 4 opens index 3.
				viewPager.setCurrentItem(seekBar.getProgress() - 1, false);
			}
		});
		findViewById(R.id.action_modalLayout).setBackgroundColor(color);
		String title = getIntent().getStringExtra("title");
		TextView modalTitleView = findViewById(R.id.action_modalTitle);
		if (title != null) {
			modalTitleView.setText(getString(R.string.flash_card) + " " + title);
		} else {
			modalTitleView.setText(R.string.flash_card);
		}
		findViewById(R.id.action_modalBackButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		viewPager = findViewById(R.id.viewPager);
		viewPager.setOffscreenPageLimit(1);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(final int position) {
				if (isFinishing()) return;
				updateCounter();
				if (viewPager == null) return;
				// Sound on page change is off unless "ReviewSettingSound" in "MY_REF" is true.
				boolean soundOn = getSharedPreferences("MY_REF", 0).getBoolean("ReviewSettingSound", false);
				if (soundOn) {
					FlashCardPagerAdapter.FlashCardView currentView =
							(FlashCardPagerAdapter.FlashCardView) viewPager.findViewWithTag(position);
					if (currentView == null) return;
					new Handler().postDelayed(new SoundPlayRunnable(currentView), 200);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		//Play button init
		playButton = findViewById(R.id.playSlideBtn);
		playButton.setVisibility(View.INVISIBLE);
		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isPlaying) {
					playButton.setImageResource(R.drawable.ic_stop_white_24dp);
					isPlaying = true;
					// The delay is the stored move setting plus 2 seconds: a setting of 0 waits
					// 2000 ms, a setting of 3 waits 5000 ms.
					slideHandler.sendEmptyMessageDelayed(0, (AppPrefs.getReviewTimeMove(ReviewActivityApp.this) + 2) * 1000L);
				} else {
					playButton.setImageResource(R.drawable.ic_play_arrow_white_24dp);
					isPlaying = false;
					slideHandler.removeMessages(0);
				}
			}
		});

		//Setting bnt
		findViewById(R.id.settingBntId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ReviewActivityApp.this, SettingReviewActivity.class);
				startActivity(intent);
			}
		});

		//Listen for music change
		IntentFilter becomingNoisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
		registerReceiver(audioNoisyReceiver, becomingNoisyFilter);

		// A single card gets neither the seek bar nor the play button, since there is nothing to
		// move to.
		if (entries.size() < 2) {
			seekBar.setVisibility(View.GONE);
			playButton.setVisibility(View.GONE);
		} else {
			seekBar.setVisibility(View.VISIBLE);
			playButton.setVisibility(View.VISIBLE);
		}
		// Max equals the card count so the last card maps to full progress; secondary progress
		// fills the whole track.
		seekBar.setMax(entries.size());
		seekBar.setSecondaryProgress(seekBar.getMax());
		pagerAdapter = new FlashCardPagerAdapter(this, entries);
		viewPager.setAdapter(pagerAdapter);
		updateCounter();
	}

	@Override
	protected final void onDestroy() {
		if (pagerAdapter != null) {
			pagerAdapter.refresh();
		}
		// Pending messages are removed so neither handler touches views after the activity is
		// gone.
		stopTimerHandler.removeMessages(9);
		isPlaying = false;
		slideHandler.removeMessages(0);
		try {
			unregisterReceiver(audioNoisyReceiver);
		} catch (IllegalArgumentException e) {
			// the receiver is not registered when onCreate returned early
		}
		super.onDestroy();
	}

	/**
	 * Saves nothing, not even the framework's view state, because super is not called.
	 */
	@SuppressLint("MissingSuperCall")
	@Override
	protected final void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected final void onResume() {
		super.onResume();
		String[] itemText = getResources().getStringArray(R.array.sound_speed_option);
		// Clamped so a stored index beyond the label array shows the last label.
		final int speedMoveIndex = Math.min(AppPrefs.getReviewTimeMove(this), itemText.length - 1);
		if (rateLabel != null)
			rateLabel.setText(itemText[speedMoveIndex]);
		final int delayIndex = AppPrefs.getReviewTimeOff(this);
		final long DELAY_MIN;
		// Index 0 means no sleep timer. Otherwise the clamped option is parsed as whole minutes;
		// "15" gives 900000 ms. Each resume drops the old timer and starts the full delay again.
		if (delayIndex > 0) {
			String[] DELAY_OPTIONS = getResources().getStringArray(R.array.review_time_off);
			DELAY_MIN = Integer.parseInt(DELAY_OPTIONS[Math.min(delayIndex, DELAY_OPTIONS.length - 1)]) * 60000L;
			stopTimerHandler.removeMessages(9);
			stopTimerHandler.sendEmptyMessageDelayed(9, DELAY_MIN);
		}
	}

	@Override
	protected final void onPause() {
		super.onPause();
	}

	BroadcastReceiver audioNoisyReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ReviewActivityApp.this.isFinishing()) return;
			// Stops playback when audio output becomes noisy, typically when headphones are
			// unplugged.
			if (isPlaying)
				if (playButton != null) {
					playButton.performClick();
				}
		}
	};

	/**
	 * Message 9 is the sleep timer; when it fires it only stops a running slideshow.
	 */
	Handler stopTimerHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (ReviewActivityApp.this.isFinishing()) return false;
			if (isPlaying) {
				playButton.performClick();
			}
			return false;
		}
	});

	Handler slideHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Clears any queued slide message first so only one chain of advances runs at a time.
			slideHandler.removeMessages(0);
			if (!isPlaying) return false;
			int currentIndex = viewPager.getCurrentItem();
			// Wraps at the end. Example: with 5 cards at index 4, currentIndex becomes -1 and the
			// pager moves to index 0.
			if (currentIndex == pagerAdapter.getCount() - 1)
				currentIndex = -1;
			viewPager.setCurrentItem(currentIndex + 1);
			int timeMove = (AppPrefs.getReviewTimeMove(ReviewActivityApp.this) + 2) * 1000;
			// After a wrap without auto-repeat the pager has already gone back to the first card;
			// the click then stops playback and no further slide is queued.
			if (currentIndex == -1 && !AppPrefs.getReviewAutoRepeat(ReviewActivityApp.this)) {
				if (isPlaying) {
					playButton.performClick();
					return false;
				}
			}
			// The next slide uses the current setting, so a change made in settings applies from
			// the next page on.
			slideHandler.sendEmptyMessageDelayed(0, timeMove);
			return false;
		}
	});
}
