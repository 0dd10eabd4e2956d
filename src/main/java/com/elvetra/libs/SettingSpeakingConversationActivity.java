/*
 * Settings screen for speaking practice that sets the speaker and the difficulty. The speaker
 * names come from the persons intent extra, and the activity finishes at once if that extra is
 * missing. Each row opens a single-choice dialog that preselects the stored index. The dialog's
 * handler class saves the choice and calls refreshLabels, which redraws both labels.
 */
package com.elvetra.libs;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.data.AppPrefs;

public class SettingSpeakingConversationActivity extends Activity {
    /**
     * Serves as both the speaker label source and the dialog's item list, so the stored index is
     * clamped to its length.
     */
    String[] persons;
    public static final int NO_OFFSET = 0;
    /**
     * Both stored indexes are clamped to the last array entry. For example, a saved speaker index
     * of 3 with only two names shows the second name.
     */
    public final void refreshLabels() {
        TextView textView = findViewById(R.id.person_num);
        int person = AppPrefs.getSpeakingPerson(this);
        person = Math.min(person, persons.length - 1);
        textView.setText(persons[person]);
        textView = findViewById(R.id.difficult_num);
        String[] setting = getResources().getStringArray(R.array.speaking_setting);
        person = AppPrefs.getSpeakingDifficulty(this);
        person = Math.min(person, setting.length - 1);
        textView.setText(setting[person]);
    }
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting_speaking_conversation);
        persons = getIntent().getStringArrayExtra("persons");
        // Finishing here keeps refreshLabels and the dialogs from reaching a null persons array;
        // the return skips the rest of the setup.
        if (persons == null) {
            finish();
            return;
        }
        findViewById(R.id.btn_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs only after persons has been confirmed non-null.
        refreshLabels();
        findViewById(R.id.person_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingSpeakingConversationActivity.this);
                builder.setTitle(R.string.who_speaking);
                int person = AppPrefs.getSpeakingPerson(SettingSpeakingConversationActivity.this);
                person = Math.min(person, persons.length - 1);
                // PersonClickListener stores the tapped index under SpeakingSettingPerson and then
                // calls refreshLabels.
                builder.setSingleChoiceItems(persons, person, new PersonClickListener(SettingSpeakingConversationActivity.this));
                builder.show();
            }
        });
        findViewById(R.id.difficult).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingSpeakingConversationActivity.this);
                builder.setTitle(R.string.difficult_settings);
                String[] setting = getResources().getStringArray(R.array.speaking_setting);
                int person = AppPrefs.getSpeakingDifficulty(SettingSpeakingConversationActivity.this);
                person = Math.min(person, setting.length - 1);
                // DifficultClickListener stores the tapped index under SpeakingSettingDifficult
                // and then calls refreshLabels.
                builder.setSingleChoiceItems(setting, person, new DifficultClickListener(SettingSpeakingConversationActivity.this));
                builder.show();
            }
        });
    }
}
