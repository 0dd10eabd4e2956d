/*
 * Add-or-edit screen for a word entry passed in the "entry" and "add" extras. onCreate binds the
 * views, ends at once if there is no entry, sets the title and the dialogDone button's label by
 * mode, lets the word itself be edited only for category 1400, fills the fields from the entry and
 * wires the buttons to CloseClickListener and SaveWordClickListener. The static pronunciation
 * holds the entry's pronunciation while the screen is open and is reset to "" on create, finish
 * and back.
 */
package com.elvetra.libs;

import app.helper.AdManager;
import app.helper.AppUtils;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetra.libs.entry.EntryProWord;

public class BaseEditWordActivity extends Activity {
	protected TextView titleView;
	protected Button saveButton;
	protected Button cancelButton;
	protected EditText wordInput;
	protected EditText meanInput;
	protected EditText wordTypeInput;
	protected EditText exampleInput;
	protected ImageView backButton;
	protected EditText extraInput;
	protected TextView proView;
	protected EntryProWord entry;
	protected boolean isAdding;
	/**
	 * Static, so the value is shared by every instance and stays readable after this activity
	 * object is gone.
	 */
	public static String pronunciation;

	/**
	 * Every way out, including the back arrow and the home item, goes through here, so the shared
	 * pronunciation is always cleared on close.
	 */
	public final void finish() {
		pronunciation = "";
		super.finish();
	}

	public final void onBackPressed() {
		pronunciation = "";
		super.onBackPressed();
	}

	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.view_dialog_add_word);
		this.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		if (this.getActionBar() != null) {
			this.getActionBar().setDisplayHomeAsUpEnabled(true);
		}

		AppUtils.setDefaultStatusBar(this);
		// 3 is AudioManager.STREAM_MUSIC, so the volume keys change media volume while this screen
		// is shown.
		this.setVolumeControlStream(3);
		this.backButton = this.findViewById(R.id.backBntId);
		this.titleView = this.findViewById(R.id.addWordDialogTitle);
		this.wordInput = this.findViewById(R.id.awWordInput);
		this.meanInput = this.findViewById(R.id.awMeanInput);
		this.wordTypeInput = this.findViewById(R.id.awWordTypeInput);
		this.proView = this.findViewById(R.id.awProTxt);
		this.exampleInput = this.findViewById(R.id.awExamInput);
		this.extraInput = this.findViewById(R.id.awExtraInput);
		// saveButton holds the dialogCancel view and later gets CloseClickListener; cancelButton
		// holds dialogDone, is labeled save or remove by mode, and gets SaveWordClickListener.
		this.saveButton = this.findViewById(R.id.dialogCancel);
		this.cancelButton = this.findViewById(R.id.dialogDone);
		ImageView cameraBtn = this.findViewById(R.id.addCameraBtn);
		pronunciation = "";
		this.isAdding = this.getIntent().getBooleanExtra("add", false);
		this.entry = (EntryProWord) this.getIntent().getSerializableExtra("entry");
		// Without an entry nothing is filled or wired and no banner is created; the screen just
		// closes.
		if (this.entry == null) {
			this.finish();
		} else {
			if (this.isAdding) {
				this.titleView.setText(R.string.dialog_add_word);
				this.cancelButton.setText(R.string.save);
			} else {
				this.titleView.setText(R.string.dialog_edit_word);
				this.cancelButton.setText(R.string.remove);
			}

			int textColor;
			// Only category 1400 entries get an editable word field in the dialog color; all
			// others are disabled and shown in portal_text color.
			if (this.entry.getCate_id() == 1400) {
				textColor = this.getResources().getColor(R.color.actionbar_dialog_bgr);
				this.wordInput.setEnabled(true);
				this.wordInput.setTextColor(textColor);
			} else {
				textColor = this.getResources().getColor(R.color.portal_text);
				this.wordInput.setEnabled(false);
				this.wordInput.setTextColor(textColor);
			}

			this.wordInput.addTextChangedListener(new EmptyTextWatcher());
			this.backButton.setVisibility(View.VISIBLE);
			this.backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			this.wordInput.setText(this.entry.getName());
			// Puts the cursor after the last character; the entry's name must be non-null here
			// because its length is read.
			this.wordInput.setSelection(this.entry.getName().length());
			this.meanInput.setText(this.entry.getMean());
			this.wordTypeInput.setText(this.entry.getWordType());
			pronunciation = this.entry.getPro();
			this.proView.setText(this.entry.getPro());
			this.saveButton.setOnClickListener(new CloseClickListener(this));
			this.cancelButton.setOnClickListener(new SaveWordClickListener(this));
			AdManager.createBanner(this, (ViewGroup) this.findViewById(R.id.adsMob));
		}
	}

	protected final void onResume() {
		super.onResume();
	}

	/**
	 * Returns true for every item, so no menu item falls through to default handling; only home
	 * closes the screen.
	 */
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			this.finish();
		}

		return true;
	}
}
