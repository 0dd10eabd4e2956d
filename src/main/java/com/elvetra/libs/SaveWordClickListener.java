/*
 * Save-button handler for the word edit form. It reads the activity's input fields, keeps the form
 * open with a message when the word or the meaning is blank, and otherwise fills the entry from
 * the fields before finishing.
 */
package com.elvetra.libs;

import app.helper.DialogHelper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Copies the edit fields into activity.entry once both word and meaning are non-blank, and hands the
 * entry back as the form's result.
 */
final class SaveWordClickListener implements View.OnClickListener {
    final BaseEditWordActivity activity;
    SaveWordClickListener(BaseEditWordActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // Trimming serves only the blank check, so a field holding only spaces counts as empty;
        // for example, "  " becomes "" and shows the add-word message.
        final String newWord = activity.wordInput.getText().toString().trim();
        final String newMeaning = activity.meanInput.getText().toString().trim();
        if (newWord.equals("")) {
            DialogHelper.showMessage(R.string.you_need_add_word_to_save, activity);
            return;
        } else if (newMeaning.equals("")) {
            DialogHelper.showMessage(R.string.you_need_add_mean_to_save, activity);
            return;
        }
        // The values that get stored are the untrimmed field texts, so leading or trailing spaces
        // are saved exactly as typed.
        final String newWord2 = activity.wordInput.getText().toString();
        final String newMean2 = activity.meanInput.getText().toString();
        final String newWordType2 = activity.wordTypeInput.getText().toString();
        // pronunciation is a static field, so it is shared by every BaseEditWordActivity and still
        // holds this text after the form closes.
        BaseEditWordActivity.pronunciation = activity.proView.getText().toString();

        if (newWord2.equals("")) {
            DialogHelper.showMessage(R.string.you_need_add_word_to_save, activity);
        } else if (newMean2.equals("")) {
            DialogHelper.showMessage(R.string.you_need_add_mean_to_save, activity);
        } else {
            activity.entry.setName(newWord2);
            activity.entry.setMean(newMean2);
            activity.entry.setWordType(newWordType2);
            activity.entry.setPro(BaseEditWordActivity.pronunciation);
            // exampleInput goes to example_en and extraInput goes to example_vi.
            activity.entry.setExample_en(activity.exampleInput.getText().toString());
            activity.entry.setExample_vi(activity.extraInput.getText().toString());
            // The edited word goes back to the screen that opened the form.
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("entry", activity.entry));
            // setResult comes before finish so that the opening screen receives the entry.
            activity.finish();
        }
    }
}
