/*
 * Settings screen for review mode. It has four pick-one rows and three checkboxes. Each row opens
 * a single-choice dialog whose handler class saves the chosen index to MY_REF preferences and
 * calls refreshSettingLabels, which redraws all four labels. Each checkbox writes its state
 * straight to MY_REF whenever it changes, and tapping the box's row toggles the box. onCreate must
 * bind the checkboxes before the first refreshSettingLabels, since that method sets autoRepeatBox.
 */
package com.elvetra.libs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.data.AppPrefs;

public class SettingReviewActivity extends Activity {
    public static final int NO_OFFSET = 0;
    /**
     * Each stored index is clamped to the last array entry before it is used. For example, a saved
     * index of 5 against a 4-item array shows item 3 instead of going out of bounds. Time move and
     * time off are read through AppPrefs, while sound type and delay are read from MY_REF with a
     * default of 0.
     */
    public final void refreshSettingLabels() {
        TextView textView = findViewById(R.id.time_move_num);
        String[] timeMoveTexts = getResources().getStringArray(R.array.review_time_move);
        int rs = AppPrefs.getReviewTimeMove(this);
        rs = Math.min(rs, timeMoveTexts.length - 1);
        textView.setText(timeMoveTexts[rs]);
        textView = findViewById(R.id.time_off_num);
        String[] timeOffTexts = getResources().getStringArray(R.array.review_time_off);
        rs = AppPrefs.getReviewTimeOff(this);
        rs = Math.min(rs, timeOffTexts.length - 1);
        textView.setText(timeOffTexts[rs]);
        textView = findViewById(R.id.sound_type_num);
        String[] soundTypeTexts = getResources().getStringArray(R.array.sound_TTS);
        rs = getSharedPreferences("MY_REF", MODE_PRIVATE).getInt("ReviewSettingNumberSound", 0);
        rs = Math.min(rs, soundTypeTexts.length - 1);
        textView.setText(soundTypeTexts[rs]);
        textView = findViewById(R.id.delay_display_num);
        String[] delayDisplayTexts = getResources().getStringArray(R.array.delay_time);
        rs = getSharedPreferences("MY_REF", MODE_PRIVATE).getInt("ReviewSettingDelayDisplay", 0);
        rs = Math.min(rs, delayDisplayTexts.length - 1);
        textView.setText(delayDisplayTexts[rs]);
        // After onCreate has attached the change listener, this setChecked writes
        // ReviewSettingAutoRepeat back to MY_REF, but only when the AppPrefs value differs from
        // the box's current state.
        autoRepeatBox.setChecked(AppPrefs.getReviewAutoRepeat(this));
    }
    /**
     * These are found in onCreate before refreshSettingLabels first runs, because that method
     * touches autoRepeatBox.
     */
    CheckBox autoRepeatBox, flashCardBox, soundBox;
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting_review);
        autoRepeatBox = findViewById(R.id.auto_loop);
        flashCardBox = findViewById(R.id.flash_card);
        soundBox = findViewById(R.id.sound);
        // Runs before the change listeners are attached, so loading the saved checkbox state here
        // writes nothing back.
        refreshSettingLabels();
        // Each row's dialog preselects the stored index, clamped the same way as the labels, so
        // the checked item always lies inside the array.
        findViewById(R.id.time_move_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingReviewActivity.this);
                builder.setTitle(R.string.review_time_move_title);
                final String[] timeMoveTexts = getResources().getStringArray(R.array.review_time_move);
                int rs = AppPrefs.getReviewTimeMove(SettingReviewActivity.this);
                rs = Math.min(rs, timeMoveTexts.length - 1);
                // TimeMoveClickListener saves the choice under ReviewSettingTimeMove, and the
                // label is then reread through AppPrefs.getReviewTimeMove.
                builder.setSingleChoiceItems(timeMoveTexts, rs, new TimeMoveClickListener(SettingReviewActivity.this));
                builder.show();
            }
        });
        findViewById(R.id.time_off_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingReviewActivity.this);
                builder.setTitle(R.string.review_time_off_title);
                final String[] timeOffTexts = getResources().getStringArray(R.array.review_time_off);
                int rs = AppPrefs.getReviewTimeOff(SettingReviewActivity.this);
                rs = Math.min(rs, timeOffTexts.length - 1);
                // TimeOffClickListener saves under ReviewSettingTimeOff, and the label comes back
                // through AppPrefs.getReviewTimeOff.
                builder.setSingleChoiceItems(timeOffTexts, rs, new TimeOffClickListener(SettingReviewActivity.this));
                builder.show();
            }
        });
        findViewById(R.id.sound_type_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingReviewActivity.this);
                builder.setTitle(R.string.review_sound_type_title);
                final String[] soundTypeTexts = getResources().getStringArray(R.array.sound_TTS);
                int rs = getSharedPreferences("MY_REF", MODE_PRIVATE).getInt("ReviewSettingNumberSound", 0);
                rs = Math.min(rs, soundTypeTexts.length - 1);
                // The sound type is read directly from MY_REF here, with a default of 0, which is
                // the same key that NumberSoundClickListener writes.
                builder.setSingleChoiceItems(soundTypeTexts, rs, new NumberSoundClickListener(SettingReviewActivity.this));
                builder.show();
            }
        });

        findViewById(R.id.delay_time_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingReviewActivity.this);
                builder.setTitle(R.string.review_delay_title);
                final String[] delayDisplayTexts = getResources().getStringArray(R.array.delay_time);
                int rs = getSharedPreferences("MY_REF", MODE_PRIVATE).getInt("ReviewSettingDelayDisplay", 0);
                rs = Math.min(rs, delayDisplayTexts.length - 1);
                builder.setSingleChoiceItems(delayDisplayTexts, rs, new DelayDisplayClickListener(SettingReviewActivity.this));
                builder.show();
            }
        });
        // Set before its change listener is attached, so restoring the stored value does not
        // trigger a save.
        autoRepeatBox.setChecked(AppPrefs.getReviewAutoRepeat(this));
        // Tapping anywhere on the row flips the box, and the flip fires the change listener below,
        // which saves the new state.
        findViewById(R.id.auto_loop_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoRepeatBox.setChecked(!autoRepeatBox.isChecked());
            }
        });
        // Each change is saved with commit, so the value is on disk before the handler returns.
        autoRepeatBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences mPrefs = getSharedPreferences("MY_REF", MODE_PRIVATE);
                SharedPreferences.Editor editor = mPrefs.edit();
                editor.putBoolean("ReviewSettingAutoRepeat", isChecked);
                editor.commit();
            }
        });
        // Flash cards default to on when the key has never been saved.
        flashCardBox.setChecked(getSharedPreferences("MY_REF", MODE_PRIVATE).getBoolean("ReviewSettingFlashCard", true));
        findViewById(R.id.flash_card_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flashCardBox.setChecked(!flashCardBox.isChecked());
            }
        });
        flashCardBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences mPrefs = getSharedPreferences("MY_REF", MODE_PRIVATE);
                SharedPreferences.Editor editor = mPrefs.edit();
                editor.putBoolean("ReviewSettingFlashCard", isChecked);
                editor.commit();
            }
        });
        // Sound defaults to off when the key has never been saved.
        soundBox.setChecked(getSharedPreferences("MY_REF", MODE_PRIVATE).getBoolean("ReviewSettingSound", false));
        findViewById(R.id.sound_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundBox.setChecked(!soundBox.isChecked());
            }
        });
        // Saves under ReviewSettingSound whenever the box changes, whether the user tapped the box
        // itself or its row.
        soundBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences mPrefs = getSharedPreferences("MY_REF", MODE_PRIVATE);
                SharedPreferences.Editor editor = mPrefs.edit();
                editor.putBoolean("ReviewSettingSound", isChecked);
                editor.commit();
            }
        });
    }
}
