/*
 * Runs the lesson playback screen on top of playback owned by LessonActivityV2: two Mexu
 * characters, a subtitle or full lyric list, a seek bar and option controls. progressRunnable
 * reschedules itself on handler, every 200 ms while playing and resumed, else every 1000 ms. Each
 * tick moves the seek bar and either highlights and scrolls the current lyric row or sets the
 * subtitle and animates the speaker. onCreateView staggers setup: adapter at 1 s, panel position
 * at 1.3 s, first tick at 2 s. Display flags live in the MY_REF preferences, read through
 * AppPreferences.
 */
package app.lesson;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import adapters.PlayEntryAdapter;
import app.bookmark.MexuDatabase;
import app.data.AppPrefs;
import util.DatabaseNameHelper;
import app.helper.AppUtils;
import app.prefs.AppPreferences;
import reward.RewardHelper;
import com.elvetra.libs.BaseCompatActivity;
import com.elvetra.mexu.LessonActivityV2;
import com.elvetra.mexu.R;
import com.elvetra.mexu.animation.Mexu;
import com.elvetra.mexu.entry.PlayEntry;
import resources.FormatUtils;

import java.util.Timer;
import java.util.TimerTask;

public class LessonPlayerFragment extends LessonPlayFragment {
	Mexu rightMexu;
	Mexu leftMexu;
	SeekBar progressSeekBar;
	TextView subtitleText;
	
	/**
	 * Shows the lesson's listening percent. It is filled once in onCreateView and later animated
	 * through percentHandler.
	 */
	TextView percentText;

	ImageView playPauseButton;
	ImageView localToggleButton;
	ImageView autoScrollButton;
	ImageView lyricToggleButton;

	ListView lyricList;
	View bottomPanel;
	View panelContainer;

	/**
	 * Stays null until adapterHandler runs about a second after onCreateView, so every user checks
	 * for null first.
	 */
	PlayEntryAdapter adapter;

	/**
	 * Holds the last panel slide so the lyric toggle can ignore taps while that slide is still
	 * running.
	 */
	ObjectAnimator panelAnimator;

    LayoutInflater layoutInflater;

	/**
	 * Set in onResume and cleared in onPause. While false, progressRunnable skips all UI work but
	 * keeps polling at the slow 1 s rate.
	 */
	boolean resumed = false;
	
	LinearLayout headerLayout;

	Handler handler = new Handler();
	Runnable progressRunnable = new Runnable() {
		@Override
		public void run() {
			// Dropping any other pending copy first collapses parallel chains into one.
			// onCreateView and the resume branch of onClick both post this runnable, and without
			// this each post would start another loop.
			handler.removeCallbacks(this);

			LessonActivityV2 activity = (LessonActivityV2) getActivity();
			// Returning here ends the loop, because nothing is reposted. Only a later post, such
			// as a resume tap, starts it again.
			if (activity == null || activity.isFinishing() || isDetached()) {
				return;
			}

			if (resumed) {
				LessonActivityV2 current = (LessonActivityV2) getActivity();
				if (current != null && !current.isFinishing()) {

					if (entries != null) {

						if (current.isPlaying()) {

							int progress = current.getProgressPercent();
							progressSeekBar.setProgress(progress);


							int currentPos = current.getCurrentPosition();
							if (AppPreferences.isShowAllLyric(getActivity())) {
								LessonActivityV2 activityClone = (LessonActivityV2) getActivity();
								if (activityClone != null && !activityClone.isFinishing()) {

									int selectPos = -1;

									PlayEntry previous;

									// Keeps the last entry whose span, from its own start to the
									// next entry's start, holds currentPos. The last entry's span
									// runs to the track duration. For starts 0, 4000 and 9000 with
									// currentPos 4000, indexes 0 and 1 both match and 1 wins. If
									// nothing matches, selectPos stays -1 and the highlight
									// clears.
									for (int i = 0; i < entries.size(); i++) {

										previous = entries.get(i);

										int nextTime = (i < entries.size() - 1) ? entries.get(i + 1).getStartTime() : activityClone.getDuration();

										if (previous.getStartTime() <= currentPos && currentPos <= nextTime) {
											selectPos = i;
										}
									}

									// Redraws and scrolls only when the highlighted row changes,
									// so ticks within the same line do no list work.
									if (adapter != null && selectPos != adapter.getLastIndex()) {
										adapter.setLastIndex(selectPos);
										adapter.notifyDataSetChanged();
										if (getActivity() != null && AppPreferences.isAutoScroll(getActivity())
												&& activityClone.isPlaying()) {

											int first = lyricList.getFirstVisiblePosition();
											int last = lyricList.getLastVisiblePosition();

											// the list has a header view, so list positions are one ahead of entries
											selectPos += 1;
											Log.d("autoscroll", "first = " + first + "; last = " + last
													+ "; selectPos = " + selectPos);

											// Scrolls only when the row sits at an edge. At or
											// above the first visible row, it jumps straight to
											// it. At or past the second-to-last visible row, it
											// smooth-scrolls two rows further. For example, with
											// first=3, last=10 and selectPos=9, it scrolls toward
											// 11.
											if (selectPos <= first) {
												lyricList.setSelection(selectPos);
											} else if (selectPos >= last - 1) {
												lyricList.smoothScrollToPosition(selectPos + 2);
											}
										}
									}
								}
							} else {
								LessonActivityV2 activityClone = (LessonActivityV2) getActivity();
								if (activityClone != null && !activityClone.isFinishing()) {

									// Subtitle mode matches on each entry's own start-to-end span,
									// so a gap between lines gives -1 and leaves the previous text
									// on screen.
									int matches = -1;
									for (int i = 0; i < entries.size(); i++) {
										PlayEntry e = entries.get(i);
										if (e.getStartTime() <= currentPos && currentPos <= e.getEndTime()) {
											matches = i;
										}
									}

									if (matches < 0) {
										// The fade starts only once playback is more than 3000 ms
										// past the last line's end. For a last end of 60000, that
										// means currentPos above 63000. It is also guarded by
										// subtitleFaded and by the subtitle still being visible.
										if (!entries.isEmpty() && currentPos > (entries.get(entries.size() - 1).getEndTime() + 3000) && !subtitleFaded && subtitleText.getVisibility() == View.VISIBLE) {
											AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
											fade.setDuration(600);
											fade.setAnimationListener(new TextAnimationListener(LessonPlayerFragment.this));
											subtitleText.startAnimation(fade);
										}

									} else {
										if (matches <= entries.size()) {
											subtitleText.setText(entries.get(matches).getName());

										}
									}

									// A gender of 1 makes the left character speak and idles the
									// right; any other value does the reverse. Outside a line or
									// while paused, both go idle, and showIdle is called only on a
									// character not already idle.
									if (matches >= 0 && activityClone.isPlaying()) {
										PlayEntry e = entries.get(matches);
										if (e.getGender() == 1) {
											rightMexu.showIdle();
											leftMexu.startSpeaking();
										} else {
											leftMexu.showIdle();
											rightMexu.startSpeaking();
										}
									} else {
										if (!rightMexu.isIdle())
											rightMexu.showIdle();

										if (!leftMexu.isIdle())
											leftMexu.showIdle();
									}
								}
							}
							
							// Setting the icon on every tick keeps it in step with playback that
							// was started or stopped elsewhere, for example by CallStateListener.
							playPauseButton.setImageResource(R.drawable.ic_pause);

						} else {
							playPauseButton.setImageResource(R.drawable.ic_play);
						}
					}
				}
			}

			// Fast 200 ms ticks keep the bar and highlight smooth during visible playback.
			// Otherwise a 1 s poll just waits for playback to start or the screen to resume.
			int duration = 1000;
			if (activity.isPlaying() && resumed) {
				duration = 200;
			} else {
				duration = 1000;
			}
			handler.postDelayed(progressRunnable, duration);
		}
	};
	/**
	 * Builds the lyric adapter from entries and the lesson's character and colour, then attaches
	 * it to the list. It is sent once, 1 s after onCreateView, and checks isAdded because the
	 * fragment may have been removed by then.
	 */
	Handler adapterHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {

			if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {

				lesson.getFileName();
				adapter = new PlayEntryAdapter(getActivity(), entries, lesson.getCharacter());

				adapter.setStyle(lesson.getColor());
				lyricList.setAdapter(adapter);
			}
			return false;
		}
	});
	
	
	/**
	 * Tested before starting the end-of-lesson subtitle fade.
	 */
	boolean subtitleFaded = false;
	
	/**
	 * msg.what is the coin reward to show; rootView must already be inflated.
	 */
	Handler tipHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			RewardHelper.showReward(msg.what, getActivity(), (ViewGroup) rootView.findViewById(R.id.toplayout));
			return false;
		}
	});

	/**
	 * Runs ListeningProgressTask at a fixed interval. It is created once in onCreateView and
	 * cancelled in onDetach.
	 */
	Timer pollTimer = null;

	CallStateListener callStateListener;

	/**
	 * msg.what carries the percentage handed to animatePercent. Because this handler is created
	 * with the fragment, code on other threads, such as the pollTimer, can post to it and have the
	 * text change on that thread.
	 */
	Handler percentHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			animatePercent(percentText, msg.what);
			return false;
		}
	});


	/**
	 * Used when the full lyric list is off. It hides the option panel, swaps the toggle icon back
	 * to the list icon and slides bottomPanel to translationY 0 over 400 ms.
	 */
	final void expandPanel() {
        contentView.setVisibility(View.GONE);
		lyricToggleButton.setImageResource(R.drawable.ic_list);
		FormatUtils.animateImageChange(getActivity(), lyricToggleButton, R.drawable.ic_up, R.drawable.ic_list, 300);
		panelAnimator = ObjectAnimator.ofFloat(bottomPanel, "translationY", 0);
		panelAnimator.setDuration(400);
		panelAnimator.start();
	}


	/**
	 * Used when the full lyric list is on. It shows the option panel and offsets bottomPanel by
	 * the container height minus its own: 1200 − 300 gives 900 px. Heights are read when this is
	 * called, so before layout both are 0 and the offset is 0.
	 */
	final void collapsePanel() {
        contentView.setVisibility(View.VISIBLE);
		FormatUtils.animateImageChange(getActivity(), lyricToggleButton, R.drawable.ic_list, R.drawable.ic_up, 300);
		panelAnimator = ObjectAnimator.ofFloat(bottomPanel, "translationY", panelContainer.getHeight() - bottomPanel.getHeight());
		panelAnimator.setDuration(400);
		panelAnimator.start();
	}

	/**
	 * Views survive from an earlier attach, so any characters that already exist are put back to
	 * idle before reuse.
	 */
	@Override
	public void onAttach(Activity activity) {
		if (leftMexu != null)
			leftMexu.showIdle();

		if (rightMexu != null)
			rightMexu.showIdle();
		
		super.onAttach(activity);
	}

	/**
	 * Every branch uses the activity or its preferences, so nothing runs once the activity is gone
	 * or finishing.
	 */
	@Override
	public void onClick(View v) {

		LessonActivityV2 activity = (LessonActivityV2) getActivity();
		if (activity == null || activity.isFinishing()) {
			return;
		}

		switch (v.getId()) {
            // Changes only the display: it idles both characters and shows the play icon. No
            // playback call is made here.
            case R.id.btn_stop:
                leftMexu.showIdle();
                rightMexu.showIdle();

                FormatUtils.animateImageChange(getActivity(), playPauseButton, R.drawable.ic_pause,
                        R.drawable.ic_play, 400);

                break;
            case R.id.btn_pause_resume:
                boolean isPlaying = activity.isPlaying();
                if (isPlaying) {

                    activity.pausePlayback();

                    leftMexu.showIdle();
                    rightMexu.showIdle();

                    FormatUtils.animateImageChange(getActivity(), playPauseButton, R.drawable.ic_pause,
                            R.drawable.ic_play, 400);

                } else {
                    activity.resumePlayback();

                    // An early tick lets the bar and speaker follow within 200 ms instead of up to
                    // a second. removeCallbacks inside the runnable merges this post with the
                    // running chain.
                    handler.postDelayed(progressRunnable, 200);

                    FormatUtils.animateImageChange(getActivity(), playPauseButton, R.drawable.ic_play,
                            R.drawable.ic_pause, 400);
                }

                break;
			case R.id.lyric_toggle_button:

                // Ignoring taps mid-slide stops two animators from fighting over translationY. It
                // also keeps the stored flag matching the panel's final position.
                if (panelAnimator != null && panelAnimator.isRunning()) {
                    return;
                }

                boolean s1 = AppPreferences.isShowAllLyric(getActivity());
                SharedPreferences.Editor editor = getActivity()
                        .getSharedPreferences("MY_REF", Context.MODE_PRIVATE).edit();
                editor.putBoolean("IS_SHOW_ALL_LYRIC", !s1);
                editor.commit();

                // The slide is chosen from the value read back after the synchronous commit, so
                // the panel follows what was saved.
                if (AppPreferences.isShowAllLyric(getActivity())) {
                    collapsePanel();
                } else {
                    expandPanel();
                }

                break;
			case R.id.btn_local_only:
                boolean s = AppPreferences.isShowLocal(getActivity());
                SharedPreferences.Editor editor1 = getActivity()
                        .getSharedPreferences("MY_REF", Context.MODE_PRIVATE)
                        .edit();
                editor1.putBoolean("IS_SHOW_LOCAL", !s);
                editor1.commit();

                // Both ends of the animation use the same drawable, so the icon does not change.
                // notifyDataSetChanged makes the rows redraw under the new flag.
                ImageView imageView = (ImageView) rootView.findViewById(R.id.btn_local_only);
                FormatUtils.animateImageChange(getActivity(), imageView, R.drawable.ic_local_only,
                        R.drawable.ic_local_only, 1000);

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }


                break;
			case R.id.autoscroll_button:

                Context rf= getActivity();
                boolean curVal = AppPreferences.isAutoScroll(getActivity());
                SharedPreferences.Editor editor2 = rf.getSharedPreferences("MY_REF",
                        Context.MODE_PRIVATE).edit();
                editor2.putBoolean("IS_AUTO_SCROLL", !curVal);
                editor2.commit();

                // The checkbox icon animates toward whichever state was just committed.
                if (AppPreferences.isAutoScroll(getActivity())) {
                    FormatUtils.animateImageChange(getActivity(), autoScrollButton, R.drawable.ic_checkbox_un_marked,
                            R.drawable.ic_checkbox_marked, 400);
                } else {
                    FormatUtils.animateImageChange(getActivity(), autoScrollButton, R.drawable.ic_checkbox_marked,
                            R.drawable.ic_checkbox_un_marked, 400);
                }

                break;
		}
	}

	/**
	 * Writes nothing into outState and does not call super.
	 */
	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// entries is replaced by the merged list before any view or adapter uses it; a null list
		// is left as is.
		if (entries != null) {
			entries = MexuDatabase.mergeEntries(entries, -1);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layoutInflater = inflater;
		rootView = inflater.inflate(R.layout.activity_player_fragment, container, false);

		setTitleRes(R.string.practice_panel_str);
		
		
		super.onCreateView(inflater, container, savedInstanceState);

		bottomPanel = rootView.findViewById(R.id.bottom_panel);

		lyricList = (ListView) rootView.findViewById(R.id.lyric_list);
		// A zero cache colour hint turns off ListView's solid-colour scrolling cache, so the white
		// background set next shows while scrolling.
		lyricList.setCacheColorHint(0);
		lyricList.setBackgroundColor(getResources().getColor(R.color.white));
		panelContainer = rootView.findViewById(R.id.panelContainer);

		playPauseButton = (ImageView) rootView.findViewById(R.id.btn_pause_resume);
		localToggleButton = (ImageView) rootView.findViewById(R.id.btn_local_only);
		autoScrollButton = (ImageView) rootView.findViewById(R.id.autoscroll_button);
		lyricToggleButton = (ImageView) rootView.findViewById(R.id.lyric_toggle_button);
		progressSeekBar = (SeekBar) rootView.findViewById(R.id.progress_seek_bar);
		subtitleText = (TextView) rootView.findViewById(R.id.sub_title_text);

		percentText = (TextView) rootView.findViewById(R.id.percent_text);
		percentText.setVisibility(View.VISIBLE);
		percentText.setText(lesson.getPercentListening() + " %");
		
		playPauseButton.setOnClickListener(this);
		localToggleButton.setOnClickListener(this);
		lyricToggleButton.setOnClickListener(this);


		// An empty 100 px footer adds space after the last lyric. This gives the
		// smoothScrollToPosition(selectPos + 2) target room near the end.
		TextView footerView = new TextView(getActivity());
		footerView.setHeight(100);
		lyricList.addFooterView(footerView);

		progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

				LessonActivityV2 activity = (LessonActivityV2) getActivity();
				if (activity == null || activity.isFinishing() || seekBar == null) {
					return;
				}

				// Seeking happens only when the drag ends. Progress changes during the drag are
				// ignored, and ticks keep overwriting the bar.
				activity.seekToPercent(seekBar.getProgress());

			}
		});

		lyricList.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}

				// position 0 is the header view
				int index = position - 1;
				// Active only in full-list mode. The range check rejects the header (index -1) and
				// the footer (index entries.size()). Position 3, for example, seeks to the start
				// of entries[2].
				if (AppPreferences.isShowAllLyric(getActivity()) && index <= entries.size() - 1 && index >= 0) {
					LessonActivityV2 activity = (LessonActivityV2) getActivity();
					if (activity == null || activity.isFinishing()) {
						return;
					}

					activity.seekToPosition(entries.get(index).getStartTime());

					boolean isPlaying = activity.isPlaying();
					if (!isPlaying) {
						// Resuming through the button reuses its path, so the icon animation and
						// the early progress tick happen too.
						playPauseButton.performClick();
					}
				}
			}
		});

		// Every branch adds exactly one header, either an ad banner or a 20 px spacer. That is why
		// list positions run one ahead of entries in progressRunnable and in the item click
		// handler.
		if (AppUtils.isNetworkAvailable(getActivity())) {
                if (!AppPrefs.isPurchased(getActivity())) {

                    headerLayout = new LinearLayout(getActivity());
                    headerLayout.setBackgroundResource(R.drawable.ad_header_banner);

                    AbsListView.LayoutParams myLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                    headerLayout.setLayoutParams(myLayoutParams);
                    lyricList.addHeaderView(headerLayout);
                    if (getActivity() instanceof BaseCompatActivity) {
                        ((BaseCompatActivity)getActivity()).showAd(headerLayout, getString(R.string.ad_home_1), getResources().getColor(R.color.accent_orange_bright));
                    }
                } else {

                    TextView headerView = new TextView(getActivity());
                    headerView.setHeight(20);
                    lyricList.addHeaderView(headerView);
                }
            
		} else {
			TextView headerView = new TextView(getActivity());
			headerView.setHeight(20);
			lyricList.addHeaderView(headerView);
		}

		leftMexu = (Mexu) rootView.findViewById(R.id.leftMexu);
		rightMexu = (Mexu) rootView.findViewById(R.id.rightMexu);
		
		// The left character is set to character 1, which speaks gender-1 lines. The right one is
		// set to 0, which speaks all others. Both take the lesson's character as their body
		// variant.
		leftMexu.setCharacter(1);
		rightMexu.setCharacter(0);
		
		leftMexu.setBodyVariant(lesson.getCharacter());
		rightMexu.setBodyVariant(lesson.getCharacter());
		

		int imageHeight = getResources().getDimensionPixelOffset(R.dimen.image_height);
		leftMexu.layoutViews(imageHeight);		
		rightMexu.layoutViews(imageHeight);
		
		bottomPanel.setBackgroundColor(lesson.getColor());
		panelContainer.setBackgroundColor(lesson.getColor());
		
		subtitleText.setVisibility(View.VISIBLE);

		// The icons start from the stored preferences; later taps animate them.
		if (AppPreferences.isAutoScroll(getActivity())) {
			autoScrollButton.setImageResource(R.drawable.ic_checkbox_marked);
		} else {
			autoScrollButton.setImageResource(R.drawable.ic_checkbox_un_marked);
		}

		if (AppPreferences.isShowAllLyric(getActivity())) {
			lyricToggleButton.setImageResource(R.drawable.ic_up);
		} else {
			lyricToggleButton.setImageResource(R.drawable.ic_list);
		}

		adapterHandler.sendEmptyMessageDelayed(0, 1000);

		// This handler is separate from handler and is never cleared. PanelSlideRunnable checks
		// isAdded itself before touching the panel.
		new Handler().postDelayed(new PanelSlideRunnable(this), 1300);

		progressSeekBar.setProgress(0);

		playPauseButton.setImageResource(R.drawable.ic_play);
		// The first tick comes after 2 s. After that the runnable sets its own pace.
		handler.postDelayed(progressRunnable, 2000);
		
		callStateListener = new CallStateListener(this);
		final TelephonyManager mgr = (TelephonyManager) getActivity()
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (mgr != null) {
			try {
				// Any exception from listen is swallowed, so the screen still works, only without
				// pausing on calls.
				mgr.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
			} catch (Exception ignored) {

			}
		}

        // Hidden at first; collapsePanel shows it when the full lyric list is on. Each tap builds
        // a new popup with checkboxes filled from the current preferences.
        contentView = rootView.findViewById(R.id.option_panel);
        contentView.setVisibility(View.GONE);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupWindow popup = new PopupWindow(getActivity());

                // Focusable so the popup takes input and closes on back or an outside tap. Its
                // listeners also dismiss it after a toggle.
                popup.setFocusable(true);
                popup.setWidth(getResources().getDimensionPixelSize(R.dimen.option_menu_width));
                popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

                popup.setBackgroundDrawable(new ColorDrawable(0x00000000));

                View layout = layoutInflater.inflate(R.layout.play_option_panel, null);
                CheckBox autoScrollBox = (CheckBox) layout.findViewById(R.id.autoscroll_check_box);
                CheckBox localOnlyBox = (CheckBox) layout.findViewById(R.id.local_only_check_box);

                autoScrollBox.setChecked(AppPreferences.isAutoScroll(getActivity()));
                localOnlyBox.setChecked(AppPreferences.isShowLocal(getActivity()));

                // The auto-scroll row is disabled whenever the full lyric list is off.
                // AutoScrollClickListener checks the same flag itself.
                layout.findViewById(R.id.autoscroll_text).setEnabled(AppPreferences.isShowAllLyric(getActivity()));
                autoScrollBox.setEnabled(AppPreferences.isShowAllLyric(getActivity()));
                View autoScrollPanel = layout.findViewById(R.id.autoscroll_panel);
                autoScrollPanel.setEnabled(AppPreferences.isShowAllLyric(getActivity()));
                AutoScrollClickListener autoScrollListener = new AutoScrollClickListener(LessonPlayerFragment.this, autoScrollBox, popup);
                autoScrollPanel.setOnClickListener(autoScrollListener);
                autoScrollBox.setOnClickListener(autoScrollListener);

                // When local content is not supported, only the label row is hidden. The checkbox
                // keeps its listener.
                if (!DatabaseNameHelper.isLocalSupported(getActivity())) {
                    layout.findViewById(R.id.local_only_text).setVisibility(View.GONE);
                }
                LocalOnlyClickListener localOnlyListener = new LocalOnlyClickListener(LessonPlayerFragment.this, localOnlyBox, popup);
                View localOnlyPanel = layout.findViewById(R.id.local_only_text);
                localOnlyPanel.setOnClickListener(localOnlyListener);
                localOnlyBox.setOnClickListener(localOnlyListener);

                popup.setContentView(layout);


                popup.showAsDropDown(view);
            }
        });
		
		AppUtils.fadeIn(rootView.findViewById(R.id.toplayout), 1.0f, 600);

		if (pollTimer == null) {
			int interval = 4000;

			// The poll interval is 4000 ms, or 8000 ms once listening is above 20 percent; 35
			// percent polls every 8000 ms. The first run waits one full interval.
			if (lesson.getPercentListening() > 20) {
				interval = 8000;
			}

			if (pollTimer != null)
				pollTimer.cancel();

			pollTimer = new Timer();
			pollTimer.schedule(new ListeningProgressTask(this), interval, interval);
		}

		return rootView;
	}

	@Override
	public void onPause() {
		
		
		// Only the UI updates stop; progressRunnable keeps polling at 1 s so it can resume when
		// resumed is set again.
		resumed = false;

		super.onPause();
	}

	@Override
	public void onResume() {
		resumed = true;

		super.onResume();
	}

	@Override
	public void onDestroyView() {
		// Unregistering with LISTEN_NONE stops TelephonyManager from calling a listener whose
		// fragment no longer has views.
		if (callStateListener != null && getActivity() != null) {
			TelephonyManager mgr = (TelephonyManager) getActivity()
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (mgr != null) {
				mgr.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
			}
			callStateListener = null;
		}
		super.onDestroyView();
	}
	

	@Override
	public void onDetach() {
		
		// The seek bar and subtitle are touched without null checks, so this relies on
		// onCreateView having run. The timer is cancelled but the reference is kept, so
		// onCreateView's null check will not create a new one.
		if (leftMexu != null)
			leftMexu.resetToStatic();

		if (rightMexu != null)
			rightMexu.resetToStatic();

		if (pollTimer != null)
			pollTimer.cancel();
		
		progressSeekBar.setProgress(0);
		subtitleText.setText("");
		FormatUtils.animateImageChange(getActivity(), playPauseButton, R.drawable.ic_pause, R.drawable.ic_play, 300);
		super.onDetach();

		
	}
	
	/**
	 * One tick of listening while playing; counted like taps toward the daily score.
	 */
	final void addProgress(int ticks) {
		addTaps(ticks);
	}

}
