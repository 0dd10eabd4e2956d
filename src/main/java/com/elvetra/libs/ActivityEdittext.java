/*
 * Shows a one-field text editor built from intent extras and hands the edited text back to the
 * caller. onCreate reads the optional "title" and "label" (hiding each view when absent), "single"
 * for plain-text input and "data" as the starting text, then focuses the field and asks for the
 * soft keyboard. OK reports RESULT_OK with "result_data" and the launching extras only when the
 * trimmed text differs from the start; Cancel reports RESULT_CANCELED.
 */
package com.elvetra.libs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityEdittext extends AppCompatActivity {
	EditText inputView;
	/**
	 * Kept non-null so the equals check in the OK handler cannot throw; a missing "data" extra is
	 * turned back into "" after it is read.
	 */
	String originalText = "";

	@Override
	public final void finish() {
		super.finish();
		// Zero for both animations closes the screen with no transition, and both buttons end
		// here.
		overridePendingTransition(0, 0);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_dialog_edit_line);
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			((TextView) findViewById(R.id.dialogTitle)).setText(title);
		} else {
			findViewById(R.id.dialogTitle).setVisibility(View.GONE);
		}
		String label = getIntent().getStringExtra("label");
		if (label != null) {
			((TextView) findViewById(R.id.dialogLabel)).setText(label);
		} else {
			findViewById(R.id.dialogLabel).setVisibility(View.GONE);
		}
		inputView = findViewById(R.id.inputEdit);
		if (getIntent().getBooleanExtra("single", false)) {
			// The layout's input type is replaced only when "single" is true.
			inputView.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		originalText = getIntent().getStringExtra("data");
		if (originalText == null) originalText = "";

		inputView.setText(originalText);
		inputView.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
		findViewById(R.id.dialogOk).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				String newText = inputView.getText().toString().trim();
				// Example: data "cat" and the user leaves " cat " gives trimmed "cat", so the
				// result is canceled and carries no text.
				if (originalText.equals(newText)) {
					setResult(Activity.RESULT_CANCELED, intent);
				} else {
					intent.putExtra("result_data", newText);
					// The launching intent's extras are copied in after "result_data", so the
					// caller gets back the values it sent along with the new text.
					intent.putExtras(getIntent());
					setResult(Activity.RESULT_OK, intent);
				}
				finish();
			}
		});
		findViewById(R.id.dialogCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
		});
	}
}
