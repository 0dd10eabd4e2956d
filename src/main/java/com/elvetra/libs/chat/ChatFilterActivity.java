/*
 * Lets the user pick chat filters in four groups, gender, membership, country and age, in a screen
 * that closes on an outside touch. Click listeners make each group's toggles act as radio buttons.
 * Every choice except the first in each group (all, member, domestic, any age) needs
 * AppPrefs.isPurchased; without it an upgrade dialog appears and the toggle is turned back off.
 * onCreate restores the toggles from FilterPrefs, and the OK button writes the chosen codes to
 * FilterPrefs and to the result intent.
 */
package com.elvetra.libs.chat;

import com.elvetra.libs.R;
import chatdata.FilterPrefs;

import app.data.AppPrefs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ToggleButton;

public class ChatFilterActivity extends Activity {
    public static final int FILTER_NONE = 0;

    /**
     * The toggles form four groups whose codes match FilterPrefs: gender all/male/female = 2/0/1,
     * member/non-member = 0/1, domestic/foreign = 0/1, age any/under 20/over 20 = 0/1/2.
     */
    ToggleButton genderAllToggle;
    ToggleButton genderMaleToggle;
    ToggleButton genderFemaleToggle;
    ToggleButton memberToggle;
    ToggleButton nonMemberToggle;
    ToggleButton domesticToggle;
    ToggleButton foreignToggle;
    ToggleButton ageAnyToggle;
    ToggleButton ageUnder20Toggle;
    ToggleButton ageOver20Toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        setContentView(R.layout.activity_chat_filter);
        setFinishOnTouchOutside(true);
        // Registered before the toggle fields are assigned; this holds only because the handler
        // reads them on a click, after onCreate has finished.
        findViewById(R.id.filter_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                FilterPrefs filterPrefs = new FilterPrefs(ChatFilterActivity.this);
                Intent data = new Intent();
                // Copies the caller's extras into the result; the filter keys put below replace
                // any extras of the same name.
                data.putExtras(ChatFilterActivity.this.getIntent());
                // When neither "all" nor "male" is checked, gender falls through to 1, so a group
                // left with nothing checked is saved as female.
                if (ChatFilterActivity.this.genderAllToggle.isChecked()) {
                    data.putExtra("gender", 2);
                    filterPrefs.setGender(2);
                } else if (ChatFilterActivity.this.genderMaleToggle.isChecked()) {
                    data.putExtra("gender", 0);
                    filterPrefs.setGender(0);
                } else {
                    data.putExtra("gender", 1);
                    filterPrefs.setGender(1);
                }
                // Only the member toggle is tested; any other state, including both off, saves 1.
                if (ChatFilterActivity.this.memberToggle.isChecked()) {
                    data.putExtra("member", 0);
                    filterPrefs.setMember(0);
                } else {
                    data.putExtra("member", 1);
                    filterPrefs.setMember(1);
                }
                // Likewise only domestic is tested, and anything else saves country 1.
                if (ChatFilterActivity.this.domesticToggle.isChecked()) {
                    data.putExtra("country", 0);
                    filterPrefs.setCountry(0);
                } else {
                    data.putExtra("country", 1);
                    filterPrefs.setCountry(1);
                }
                // Each age choice maps to a range and a code: any gives 0..1000 with code 0, under
                // 20 gives 0..20 with code 1, and otherwise 20..1000 with code 2. With both first
                // toggles off, the result is 20..1000.
                if (ChatFilterActivity.this.ageAnyToggle.isChecked()) {
                    data.putExtra("age_min", 0);
                    data.putExtra("age_max", 1000);
                    filterPrefs.setAge(0);
                } else if (ChatFilterActivity.this.ageUnder20Toggle.isChecked()) {
                    data.putExtra("age_min", 0);
                    data.putExtra("age_max", 20);
                    filterPrefs.setAge(1);
                } else {
                    data.putExtra("age_min", 20);
                    data.putExtra("age_max", 1000);
                    filterPrefs.setAge(2);
                }
                // -1 is Activity.RESULT_OK, the only result this button returns.
                ChatFilterActivity.this.setResult(-1, data);
                ChatFilterActivity.this.finish();
            }
        });
        this.genderAllToggle = (ToggleButton) findViewById(R.id.filter_gender_all);
        this.genderMaleToggle = (ToggleButton) findViewById(R.id.filter_gender_male);
        this.genderFemaleToggle = (ToggleButton) findViewById(R.id.filter_gender_female);
        this.domesticToggle = (ToggleButton) findViewById(R.id.filter_domestic);
        this.foreignToggle = (ToggleButton) findViewById(R.id.filter_foreign);
        this.ageAnyToggle = (ToggleButton) findViewById(R.id.filter_age_any);
        this.ageUnder20Toggle = (ToggleButton) findViewById(R.id.filter_age_under_20);
        this.ageOver20Toggle = (ToggleButton) findViewById(R.id.filter_age_over_20);
        this.memberToggle = (ToggleButton) findViewById(R.id.filter_member);
        this.nonMemberToggle = (ToggleButton) findViewById(R.id.filter_non_member);
        // A ToggleButton flips itself before its OnClickListener runs, so setting it back to
        // checked keeps a second tap on the current choice from turning it off.
        this.memberToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ChatFilterActivity.this.memberToggle.setChecked(true);
                ChatFilterActivity.this.nonMemberToggle.setChecked(false);
            }
        });
        this.nonMemberToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // When purchased, this becomes the group's only checked toggle. Otherwise the
                // click's own flip is undone and the other toggle is left as it was.
                if (AppPrefs.isPurchased(ChatFilterActivity.this)) {
                    ChatFilterActivity.this.memberToggle.setChecked(false);
                    ChatFilterActivity.this.nonMemberToggle.setChecked(true);
                    return;
                }
                ChatFilterActivity.this.showUpgradeDialog();
                ChatFilterActivity.this.nonMemberToggle.setChecked(false);
            }
        });
        this.ageAnyToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The free age choice clears both paid age toggles whatever the purchase state.
                ChatFilterActivity.this.ageAnyToggle.setChecked(true);
                ChatFilterActivity.this.ageUnder20Toggle.setChecked(false);
                ChatFilterActivity.this.ageOver20Toggle.setChecked(false);
            }
        });
        this.ageUnder20Toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The three age listeners share one pattern: a purchase makes the clicked toggle
                // the only one checked, otherwise it is set off again after the dialog.
                if (AppPrefs.isPurchased(ChatFilterActivity.this)) {
                    ChatFilterActivity.this.ageAnyToggle.setChecked(false);
                    ChatFilterActivity.this.ageUnder20Toggle.setChecked(true);
                    ChatFilterActivity.this.ageOver20Toggle.setChecked(false);
                    return;
                }
                ChatFilterActivity.this.showUpgradeDialog();
                ChatFilterActivity.this.ageUnder20Toggle.setChecked(false);
            }
        });
        this.ageOver20Toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (AppPrefs.isPurchased(ChatFilterActivity.this)) {
                    ChatFilterActivity.this.ageAnyToggle.setChecked(false);
                    ChatFilterActivity.this.ageUnder20Toggle.setChecked(false);
                    ChatFilterActivity.this.ageOver20Toggle.setChecked(true);
                    return;
                }
                ChatFilterActivity.this.showUpgradeDialog();
                ChatFilterActivity.this.ageOver20Toggle.setChecked(false);
            }
        });
        this.genderAllToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Choosing all genders is never gated and resets the paid choices.
                ChatFilterActivity.this.genderAllToggle.setChecked(true);
                ChatFilterActivity.this.genderMaleToggle.setChecked(false);
                ChatFilterActivity.this.genderFemaleToggle.setChecked(false);
            }
        });
        this.genderMaleToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Same gating as age: male and female each need a purchase to replace the current
                // choice.
                if (AppPrefs.isPurchased(ChatFilterActivity.this)) {
                    ChatFilterActivity.this.genderAllToggle.setChecked(false);
                    ChatFilterActivity.this.genderMaleToggle.setChecked(true);
                    ChatFilterActivity.this.genderFemaleToggle.setChecked(false);
                    return;
                }
                ChatFilterActivity.this.showUpgradeDialog();
                ChatFilterActivity.this.genderMaleToggle.setChecked(false);
            }
        });
        this.genderFemaleToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (AppPrefs.isPurchased(ChatFilterActivity.this)) {
                    ChatFilterActivity.this.genderAllToggle.setChecked(false);
                    ChatFilterActivity.this.genderMaleToggle.setChecked(false);
                    ChatFilterActivity.this.genderFemaleToggle.setChecked(true);
                    return;
                }
                ChatFilterActivity.this.showUpgradeDialog();
                ChatFilterActivity.this.genderFemaleToggle.setChecked(false);
            }
        });
        this.domesticToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The free country choice, like member and any age, needs no purchase check.
                ChatFilterActivity.this.domesticToggle.setChecked(true);
                ChatFilterActivity.this.foreignToggle.setChecked(false);
            }
        });
        this.foreignToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Foreign is the paid side of the country pair; without a purchase domestic keeps
                // its state.
                if (AppPrefs.isPurchased(ChatFilterActivity.this)) {
                    ChatFilterActivity.this.domesticToggle.setChecked(false);
                    ChatFilterActivity.this.foreignToggle.setChecked(true);
                    return;
                }
                ChatFilterActivity.this.showUpgradeDialog();
                ChatFilterActivity.this.foreignToggle.setChecked(false);
            }
        });
        // Restores the toggles after the listeners are set; setChecked does not fire
        // OnClickListener, so no dialog appears here. A stored value outside a group's codes, for
        // example gender 5, leaves that whole group unchecked.
        FilterPrefs filterPrefs = new FilterPrefs(this);
        this.genderAllToggle.setChecked(filterPrefs.getGender() == 2);
        this.genderMaleToggle.setChecked(filterPrefs.getGender() == 0);
        this.genderFemaleToggle.setChecked(filterPrefs.getGender() == 1);
        this.memberToggle.setChecked(filterPrefs.getMember() == 0);
        this.nonMemberToggle.setChecked(filterPrefs.getMember() == 1);
        this.domesticToggle.setChecked(filterPrefs.getCountry() == 0);
        this.foreignToggle.setChecked(filterPrefs.getCountry() == 1);
        this.ageAnyToggle.setChecked(filterPrefs.getAge() == 0);
        this.ageUnder20Toggle.setChecked(filterPrefs.getAge() == 1);
        this.ageOver20Toggle.setChecked(filterPrefs.getAge() == 2);
        // An empty billing key shows a dialog that cannot be cancelled, and its button finishes
        // the screen without setResult, so the caller gets the default RESULT_CANCELED.
        if (getString(R.string.billing_public_key).equals("")) {
            DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int id) {
                    ChatFilterActivity.this.finish();
                }
            };
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("Base64 must not be empty");
            dialog.setNeutralButton(android.R.string.ok, dialogClick);
            dialog.setCancelable(false);
            dialog.create().show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint({"NewApi"})
    public final void showUpgradeDialog() {
        Log.d("ChatFilterActivity", "Upgrade button clicked; launching purchase flow for upgrade.");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.chat_upgrade_title);
        builder.setMessage(R.string.chat_upgrade_message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs the arguments and defers to the superclass; no request code is handled here.
        Log.d("ChatFilterActivity", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
