/*
 * Builds a game picker from the host activity's intent. It needs a lesson and a nonempty list of
 * word entries, shows saved best scores, and wires each game tile to start its activity with all
 * of the host's extras copied in. Two intent arrays, read by index, adjust the tiles: a zero in
 * the flag array locks a tile, and a nonempty string in the link array shows a link button. A
 * single MediaPlayer plays looping background music that onPause and onResume pause and restart.
 * The music and sound toggles save their state through NotificationSettings.
 */
package app.gamemenu;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elvetra.libs.entry.EntryProLesson;
import com.elvetra.libs.entry.GameWordEntry;
import com.elvetra.tienganhlopx.R;
import com.elvetra.tienganhlopx.games.beca.GameBecaActivity;
import com.elvetra.tienganhlopx.games.echnghetuvung.GameEchNgheTuVungActivity;
import com.elvetra.tienganhlopx.games.echtuvung.GameEchTuVungActivity;
import com.elvetra.tienganhlopx.games.echtuvung3.GameEchTuVung3Activity;
import com.elvetra.tienganhlopx.games.newfrog.NewFrogActivity;
import com.elvetra.tienganhlopx.games.thunghang.GameThungHangActivity;

import java.util.ArrayList;

import game.ToastHelper;
import prefs.NotificationSettings;

public class GameMenuFragment extends Fragment
{
	/**
	 * Replaced in onCreateView by the list from the intent. startGame launches a game only when
	 * this list is non-null and nonempty.
	 */
	ArrayList<GameWordEntry> entries = new ArrayList<GameWordEntry>();
	EntryProLesson lesson;
	/**
	 * Link strings indexed 1 to 5, one per game tile, read by the OpenLink listeners at click
	 * time. Index 0 is not read here.
	 */
	String[] linkUrls;
	
	TextView becaScoreText, fishScoreText, echTuVungScoreText, echNgheScoreText, echTuVung3ScoreText, thungHangScoreText, becaLockText, beca2LockText, echTuVungLockText, echTuVung3LockText, thungHangLockText, echNgheLockText;
	ImageView becaIcon, beca2Icon, echTuVungIcon, echTuVung3Icon, thungHangIcon, echNgheIcon;
	CheckBox musicCheckBox, soundCheckBox;
	LinearLayout becaLayout, beca2Layout, echTuVungLayout, echNgheTuVungLayout, echTuVung3Layout, thungHangLayout, musicLayout, soundLayout;
	View rootView;
	
	/**
	 * Index order is beca, echTuVung, beca2, echNghe, thungHang, echTuVung3, and a value of 0
	 * locks that tile.
	 */
	int[] onOffFlags; //on off game flag
	
	/**
	 * Null until startBackgroundMusic runs, and set back to null after release in onDestroy.
	 */
	MediaPlayer backgroundPlayer;
	
	public static final int NO_OFFSET = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		rootView = inflater.inflate(R.layout.layout_main_menu, container, false);
		Bundle params = getActivity().getIntent().getExtras();
		entries = (ArrayList<GameWordEntry>) params.getSerializable("entries");

		lesson = (EntryProLesson) getActivity().getIntent().getSerializableExtra("entry");
		// Without a lesson or at least one entry, the host activity is closed and no view is
		// returned. Every view field below then stays null, which is what the null checks in
		// onResume rely on.
		if(lesson == null || entries == null || entries.size() == 0)
		{
			getActivity().finish();
			return null;
		}
		TextView title = (TextView) getActivity().findViewById(R.id.title);
		// The title view lives in the activity layout, not in rootView. It is overwritten with the
		// lesson name only when the lesson's mean is the empty string.
		if(lesson.getMean().equals("")) title.setText(lesson.getName());
		
		// Music starts before any view lookup, so the player may already be running when a later
		// early return closes the activity. onDestroy still releases it.
		if(NotificationSettings.isMusicEnabled(getActivity())) startBackgroundMusic();

		//assigning UI
		becaIcon = (ImageView) rootView.findViewById(R.id.beca1Icon);
		beca2Icon = (ImageView) rootView.findViewById(R.id.beca2Icon);
		echTuVungIcon = (ImageView) rootView.findViewById(R.id.echTuVungIcon);
		echTuVung3Icon = (ImageView) rootView.findViewById(R.id.echTuVung3ListeningIcon);
		thungHangIcon = (ImageView) rootView.findViewById(R.id.thunghang_icon);
		echNgheIcon = (ImageView) rootView.findViewById(R.id.echNgheTuVungIcon);

		becaLockText = (TextView) rootView.findViewById(R.id.beca1LockText);
		beca2LockText = (TextView) rootView.findViewById(R.id.beca2LockText);
		echTuVungLockText = (TextView) rootView.findViewById(R.id.echTuVungLockText);
		echTuVung3LockText = (TextView) rootView.findViewById(R.id.echTuVung3ListeningLockText);
		thungHangLockText = (TextView) rootView.findViewById(R.id.thunghang_lock_text);
		echNgheLockText = (TextView) rootView.findViewById(R.id.echNgheTuVungLockText);

		becaScoreText = (TextView) rootView.findViewById(R.id.beca1ScoreText);
		fishScoreText = (TextView) rootView.findViewById(R.id.fishScoreText);
		echTuVungScoreText = (TextView) rootView.findViewById(R.id.echTuVungScoreText);
		echNgheScoreText = (TextView) rootView.findViewById(R.id.echNgheTuVungScoreText);
		echTuVung3ScoreText = (TextView) rootView.findViewById(R.id.echTuVung3ListeningScoreText);
		thungHangScoreText = (TextView) rootView.findViewById(R.id.thunghang_score_text);

		becaScoreText.setText("" + NotificationSettings.getBecaScore(getActivity()));
		// The fish record is read straight from the MY_REF preferences, defaulting to 0, and is
		// shown in the beca2 row, which flag index 2 hides.
		fishScoreText.setText("" + getActivity().getSharedPreferences("MY_REF", Context.MODE_PRIVATE).getInt("FISH_GAME2_RECORD", 0));
		echTuVungScoreText.setText("" + NotificationSettings.getEchTuVungScore(getActivity()));
		echNgheScoreText.setText("" + NotificationSettings.getEchNgheScore(getActivity()));
		echTuVung3ScoreText.setText("" + NotificationSettings.getEchTuVung3Score(getActivity()));
		thungHangScoreText.setText("" + NotificationSettings.getThungHangScore(getActivity()));

		becaLayout = (LinearLayout) rootView.findViewById(R.id.beca1Layout);
		beca2Layout = (LinearLayout) rootView.findViewById(R.id.beca2Layout);
		echTuVungLayout = (LinearLayout) rootView.findViewById(R.id.echTuVungLayout);
		echNgheTuVungLayout = (LinearLayout) rootView.findViewById(R.id.echNgheTuVungLayout);
		echTuVung3Layout = (LinearLayout) rootView.findViewById(R.id.echTuVung3ListeningLayout);
		thungHangLayout = (LinearLayout) rootView.findViewById(R.id.thunghangLayout);

		onOffFlags = getActivity().getIntent().getIntArrayExtra("ON_OFF_GAME");
		linkUrls = getActivity().getIntent().getStringArrayExtra("ON_OFF_GAME_MESS");
		// A length mismatch closes the activity only when both arrays are present. If either one
		// is missing, no check is made.
		if(linkUrls != null && onOffFlags != null)
		{
			if(linkUrls.length != onOffFlags.length)
			{
				getActivity().finish();
				return null;
			}
		}

		// Conversation mode swaps the games layout for two NewFrog tiles that differ only in the
		// IS_GAME_NEW_FROG1 value.
		if(getActivity().getIntent().getBooleanExtra("IS_GAME_CONVERSATION", false))
		{
			rootView.findViewById(R.id.conversationlayout).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.gameLinearLayout1).setVisibility(View.GONE);

			rootView.findViewById(R.id.newfrog2Layout).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) 
				{
					Intent intent = new Intent(getActivity(), NewFrogActivity.class);
					intent.putExtra("IS_GAME_NEW_FROG1", true);
					// putExtras runs after putExtra, so an IS_GAME_NEW_FROG1 already in the host's
					// extras would replace the value set just above.
					intent.putExtras(getActivity().getIntent().getExtras());
					startActivity(intent);
				}
			});

			rootView.findViewById(R.id.newfrog2Layout2).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) 
				{
					Intent intent = new Intent(getActivity(), NewFrogActivity.class);
					intent.putExtra("IS_GAME_NEW_FROG1", false);
					intent.putExtras(getActivity().getIntent().getExtras());
					startActivity(intent);
				}
			});
		}
		else
		{
			rootView.findViewById(R.id.conversationlayout).setVisibility(View.GONE);
			rootView.findViewById(R.id.gameLinearLayout1).setVisibility(View.VISIBLE);
		}

		becaLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				startGame(new Intent(getActivity(), GameBecaActivity.class));
			}
		});

		beca2Layout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// This starts the same activity as the first tile. The only difference is the
				// beca2 extra set to true.
				Intent intent = new Intent(getActivity(), GameBecaActivity.class);
				intent.putExtra("beca2", true);
				startGame(intent);
			}
		});

		echTuVungLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startGame(new Intent(getActivity(), GameEchTuVungActivity.class));
			}
		});
		
		echNgheTuVungLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startGame(new Intent(getActivity(), GameEchNgheTuVungActivity.class));
			}
		});

		echTuVung3Layout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				startGame(new Intent(getActivity(), GameEchTuVung3Activity.class));
			}
		});

		thungHangLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				startGame(new Intent(getActivity(), GameThungHangActivity.class));
			}
		});

		// Locking must follow the listener setup above, since it works by clearing those
		// listeners. Arrays shorter than six entries are ignored entirely. Example: flags {1, 0,
		// 1, 1, 1, 1} lock only the echTuVung tile.
		if(onOffFlags != null && onOffFlags.length >= 6)
		{
			if(onOffFlags[0] == 0)
			{
				becaLayout.setOnClickListener(null);
				becaScoreText.setVisibility(View.GONE);
				becaLockText.setVisibility(View.INVISIBLE);
				becaIcon.setImageDrawable(getResources().getDrawable(R.drawable.lock));
			}
			if(onOffFlags[1] == 0)
			{
				echTuVungLayout.setOnClickListener(null);
				echTuVungScoreText.setVisibility(View.GONE);
				echTuVungLockText.setVisibility(View.INVISIBLE);
				echTuVungIcon.setImageDrawable(getResources().getDrawable(R.drawable.lock));
			}
			if(onOffFlags[2] == 0)
			{
				beca2Layout.setOnClickListener(null);
				// Index 2 hides fishScoreText because that score is shown in the beca2 row.
				fishScoreText.setVisibility(View.GONE);
				beca2LockText.setVisibility(View.INVISIBLE);
				beca2Icon.setImageDrawable(getResources().getDrawable(R.drawable.lock));
			}
			if(onOffFlags[3] == 0)
			{
				echNgheTuVungLayout.setOnClickListener(null);
				echNgheScoreText.setVisibility(View.GONE);
				echNgheLockText.setVisibility(View.INVISIBLE);
				echNgheIcon.setImageDrawable(getResources().getDrawable(R.drawable.lock));
			}
			if(onOffFlags[4] == 0)
			{
				thungHangLayout.setOnClickListener(null);
				thungHangScoreText.setVisibility(View.GONE);
				thungHangLockText.setVisibility(View.INVISIBLE);
				thungHangIcon.setImageDrawable(getResources().getDrawable(R.drawable.lock));
				// Only indexes 4 and 5 also hide the icon after setting the lock image.
				thungHangIcon.setVisibility(View.GONE);
			}
			if(onOffFlags[5] == 0)
			{
				echTuVung3Layout.setOnClickListener(null);
				echTuVung3ScoreText.setVisibility(View.GONE);
				echTuVung3LockText.setVisibility(View.INVISIBLE);
				echTuVung3Icon.setImageDrawable(getResources().getDrawable(R.drawable.lock));
				echTuVung3Icon.setVisibility(View.GONE);
			}
		}

		// When present, the array is expected to hold at least six entries. Each nonempty string
		// at index 1 to 5 reveals a link panel, makes one tile layout unclickable, and binds an
		// OpenLink listener that opens the string at that same index.
		if(linkUrls != null)
		{
			if(linkUrls[1] != null && !linkUrls[1].equals(""))
			{
				rootView.findViewById(R.id.rec_beca1).setVisibility(View.VISIBLE);
				echTuVungLayout.setClickable(false);
				
				rootView.findViewById(R.id.beca1imgBtn).setOnClickListener(new OpenLink1Listener(this));
			}

			if(linkUrls[2] != null && !linkUrls[2].equals("")) //Beca 2
			{
				rootView.findViewById(R.id.rec_beca2).setVisibility(View.VISIBLE);
				beca2Layout.setClickable(false);
				
				rootView.findViewById(R.id.beca2imgBtn).setOnClickListener(new OpenLink2Listener(this));
			}

			if(linkUrls[3] != null && !linkUrls[3].equals(""))
			{
				rootView.findViewById(R.id.rec_echTuVung).setVisibility(View.VISIBLE);
				echNgheTuVungLayout.setClickable(false);
				
				rootView.findViewById(R.id.echNgheTuVungimgBtn).setOnClickListener(new OpenLink3Listener(this));
			}

			if(linkUrls[4] != null && !linkUrls[4].equals("")) //Thung Hang
			{
				rootView.findViewById(R.id.rec_thunghang).setVisibility(View.VISIBLE);
				thungHangLayout.setClickable(false);
				
				rootView.findViewById(R.id.thunghangimgBtn).setOnClickListener(new OpenLink4Listener(this));
			}

			if(linkUrls[5] != null && !linkUrls[5].equals(""))
			{
				rootView.findViewById(R.id.rec_echTuVung3).setVisibility(View.VISIBLE);
				echTuVung3Layout.setClickable(false);
				
				rootView.findViewById(R.id.rec_echTuVung3).setOnClickListener(new OpenLink5Listener(this));
			}
		}

		//Music and Sound Checkbox
		musicLayout = (LinearLayout) rootView.findViewById(R.id.cbxMusicLayout);
		musicCheckBox = (CheckBox) rootView.findViewById(R.id.cbxMusic);
		// The layout handler flips the checkbox itself, so it branches on the state from before
		// the click. On enabling, the setting is saved before onResume is called, because onResume
		// starts the player only when music is enabled. onResume also refreshes the scores.
		musicLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				if(!musicCheckBox.isChecked())
				{
					NotificationSettings.setMusicEnabled(getActivity().getApplicationContext(), true);
					musicCheckBox.setChecked(true);

					if(backgroundPlayer != null) GameMenuFragment.this.onResume();
					else startBackgroundMusic();
				} 
				else 
				{
					NotificationSettings.setMusicEnabled(getActivity().getApplicationContext(), false);
					musicCheckBox.setChecked(false);
					
					// Calling onPause directly pauses the player only if it is playing.
					if(backgroundPlayer != null) GameMenuFragment.this.onPause();
				}
			}
		});
		
		musicCheckBox = (CheckBox) rootView.findViewById(R.id.cbxMusic);
		// When a checkbox's own click listener runs, the box has already toggled, so this branch
		// reads the new state, unlike the layout handler above.
		musicCheckBox.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				if (musicCheckBox.isChecked()) 
				{
					NotificationSettings.setMusicEnabled(getActivity().getApplicationContext(), true);
					
					// With no player yet, a fresh one is created and started. Otherwise the
					// existing player is resumed.
					if(backgroundPlayer != null) GameMenuFragment.this.onResume();
					else startBackgroundMusic();
					
				} 
				else
				{
					NotificationSettings.setMusicEnabled(getActivity().getApplicationContext(), false);
					
					if(backgroundPlayer != null) GameMenuFragment.this.onPause();
				}
			}
		});

		soundLayout = (LinearLayout) rootView.findViewById(R.id.cbxSoundLayout);
		soundCheckBox = (CheckBox) rootView.findViewById(R.id.cbxSound);
		
		// The sound toggle only stores the setting; no player is touched here.
		soundLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				if(!soundCheckBox.isChecked()) 
				{
					NotificationSettings.setSoundEnabled(getActivity().getApplicationContext(), true);
					soundCheckBox.setChecked(true);
				} 
				else 
				{
					NotificationSettings.setSoundEnabled(getActivity().getApplicationContext(), false);
					soundCheckBox.setChecked(false);
				}
			}
		});

		soundCheckBox = (CheckBox) rootView.findViewById(R.id.cbxSound);
		soundCheckBox.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				if(soundCheckBox.isChecked()) 
				{
					NotificationSettings.setSoundEnabled(getActivity().getApplicationContext(), true);
				} 
				else
				{
					NotificationSettings.setSoundEnabled(getActivity().getApplicationContext(), false);
				}
			}
		});

		// Initial states are set after the listeners are attached. setChecked does not fire an
		// OnClickListener, so this saves nothing and starts no music.
		if (NotificationSettings.isMusicEnabled(getActivity().getApplicationContext()))
		{
			musicCheckBox.setChecked(true);
		} 
		else 
		{
			musicCheckBox.setChecked(false);
		}

		if (NotificationSettings.isSoundEnabled(getActivity().getApplicationContext())) 
		{
			soundCheckBox.setChecked(true);
		} 
		else
		{
			soundCheckBox.setChecked(false);
		}

		return rootView;
	}

	@Override
	public void onDestroy() 
	{
		try
		{
			// Releasing and clearing the player frees it once. Any exception from release is
			// ignored.
			if(backgroundPlayer != null){
				backgroundPlayer.release();
				backgroundPlayer = null;
			}
		}
		catch (Exception e) { }
		super.onDestroy();
	}

	@Override
	public void onPause() {

		// Only a playing player is paused, so onResume can restart it from the same position.
		if(backgroundPlayer != null)
		{
			try 
			{
				if(backgroundPlayer.isPlaying()) backgroundPlayer.pause();	
			} 
			catch (Exception e) { e.printStackTrace(); }
		}
		super.onPause();
	}

	@Override
	public void onResume() 
	{
		super.onResume();

		//Score Ladder
		if(becaScoreText != null) becaScoreText.setText("" + NotificationSettings.getBecaScore(getActivity()));
		if(fishScoreText != null) fishScoreText.setText("" + getActivity().getSharedPreferences("MY_REF", Context.MODE_PRIVATE).getInt("FISH_GAME2_RECORD", 0));
		if(echTuVungScoreText != null) echTuVungScoreText.setText("" + NotificationSettings.getEchTuVungScore(getActivity()));
		if(echNgheScoreText != null) echNgheScoreText.setText("" + NotificationSettings.getEchNgheScore(getActivity()));
		if(echTuVung3ScoreText != null) echTuVung3ScoreText.setText("" + NotificationSettings.getEchTuVung3Score(getActivity()));
		if(thungHangScoreText != null) thungHangScoreText.setText("" + NotificationSettings.getThungHangScore(getActivity()));

		// The existing player is restarted only when music is enabled. A player that was never
		// created is left alone here.
		if(backgroundPlayer != null && NotificationSettings.isMusicEnabled(getActivity()))
		{
			try{backgroundPlayer.start();}
			catch(Exception e) {e.printStackTrace();}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) 
	{
		// Intentionally empty: no state is saved.
	}

	public void startBackgroundMusic()
	{
		// An existing player is reset so it can accept a data source again. If reset throws, the
		// player is dropped and a new one is built.
		if(backgroundPlayer != null)
		{
			try {backgroundPlayer.reset();}
			catch (Exception e){backgroundPlayer = null;}
		}
		
		if(backgroundPlayer == null)  backgroundPlayer = new MediaPlayer();
		try 
		{
			AssetFileDescriptor descriptor = getActivity().getAssets().openFd("background_sound.mp3");
			// The offset and length pass only this asset's bytes from the descriptor, and the
			// descriptor is closed once the data source is set.
			backgroundPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			
			// Volume is 0.37 on both channels. prepare runs synchronously, so start follows once
			// the file is ready, and looping keeps the track repeating.
			backgroundPlayer.setVolume(0.37f, 0.37f);
			backgroundPlayer.prepare();
			backgroundPlayer.setLooping(true);
			backgroundPlayer.start();

		}
		catch (Exception e)
		{
			// Errors while loading or starting are not reported, and the menu keeps working
			// without music.
			e.toString();
		}
	}
	
	protected void startGame(Intent intent)
	{
		// A missing or empty entry list shows a toast instead of launching the game.
		if(entries != null && entries.size() > 0)
		{
			// Copies every host extra, including entries, lesson and both arrays, into the game's
			// intent. For the beca2 tile this runs after its own extra is set.
			intent.putExtras(getActivity().getIntent().getExtras());
			startActivity(intent);
		}
		else
		{
			ToastHelper.showNoEntriesMessage(getActivity());
		}
	}
}
