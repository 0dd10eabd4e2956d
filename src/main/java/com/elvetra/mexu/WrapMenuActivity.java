/*
 * Shows one menu screen in the main_fragment container, chosen by the integer extra
 * "EXTRA_TYPE_CHANGE_FRAGMENT" and given a matching title. showFragment stores the fragment in the
 * field f, which finish() checks. If the settings screen reports that the dictionary was opened,
 * SplashActivity is started again in a cleared task.
 */
package com.elvetra.mexu;

import app.helper.AppUtils;
import app.lesson.HelpMenuFragment;
import app.lesson.LessonListFragment;
import app.lesson.LessonResultFragment2;
import app.lesson.ReviewFragment;
import app.lesson.SettingsFragment;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 *	Hosts the menu fragment chosen by the intent extra.
 */
public class WrapMenuActivity extends AppCompatActivity {

	Fragment f;

	TextView titleView;


	/**
	 * Replaces whatever the container holds, so only one menu fragment shows at a time;
	 * commitAllowingStateLoss allows a call after state was saved.
	 */
	private void showFragment(Fragment fragment) {
		f = fragment;
		getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment, "fragment")
			.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
			.commitAllowingStateLoss();
	}

	
	@Override
	public void finish() {
		super.finish();
        // The check runs after super.finish(), and startActivity still launches SplashActivity
        // with CLEAR_TOP and CLEAR_TASK.
        if (f instanceof SettingsFragment) {
            if(((SettingsFragment) f).isDictionaryOpened()) {
                Intent i = new Intent(this, SplashActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        }
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		getResources().getColor(R.color.blue_gray);
        setContentView(R.layout.activity_wrap_menu);

		titleView = (TextView) findViewById(R.id.textview_title);
        // This local shadows the field; only fragments passed to showFragment reach the field f
        // that finish() reads.
        Fragment f;
        // The value is -1 when the extra is missing, which falls to the default branch.
        int settingId = getIntent().getIntExtra("EXTRA_TYPE_CHANGE_FRAGMENT", -1);

		switch (settingId) {
        	case 1:
                titleView.setText(R.string.page_title_words_remind);
                f = ReviewFragment.newInstance(null, true, null);
				showFragment(f);
                break;
            case 2:
                titleView.setText(R.string.drawer_title_lessons);
                f = new LessonListFragment();
				showFragment(f);
                break;
            case 7:
                titleView.setText(R.string.page_title_results);
				// The level defaults to 1 and is passed on in the fragment's arguments under the
				// same key.
				int themeLevel = getIntent().getIntExtra("KEY_LEVEL", 1);
                f = new LessonResultFragment2();
                Bundle args = new Bundle();
                args.putInt("KEY_LEVEL", themeLevel);
                f.setArguments(args);
				showFragment(f);
                break;
            case 3:
                titleView.setText(R.string.game_page_title_games);
                f = new Fragment();
                break;
            case 4:
                titleView.setText(R.string.page_name_settings);
                f = new SettingsFragment();
				showFragment(f);
                break;
            case 8:
                titleView.setText(R.string.help_title);
                f = new HelpMenuFragment();
				showFragment(f);
                break;
            default:
                f = new Fragment();
                break;
        }
		AppUtils.setDefaultStatusBar(this);
        findViewById(R.id.header_back_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

	/**
	 * Not calling super keeps the framework from saving fragment and view state, so a recreated
	 * activity rebuilds its screen from the intent.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// nothing is saved
	}
}
