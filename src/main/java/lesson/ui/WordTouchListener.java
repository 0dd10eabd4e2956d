/*
 * Turns a tap on the word name into a dictionary lookup. When the finger lifts, it maps the touch
 * point to a character offset in the name, extracts the word there and opens the dictionary,
 * asking for a target language first if none is stored. Every touch event is consumed.
 */
package lesson.ui;

import app.helper.AppUtils;
import app.data.AppPrefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

import com.elvetra.libs.translate.PopupDictionaryActivity;

final class WordTouchListener implements View.OnTouchListener {

    final WordEntryView owner;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        SharedPreferences preferences = owner.context.getSharedPreferences("MY_REF", Context.MODE_PRIVATE);
        // Read on every event, defaulting to true; the same flag picks the extraction mode and the
        // multiWord choice in openDictionary.
        final boolean translateWord = Boolean.valueOf(preferences.getBoolean("IS_TRANSLATE_WORD", true));
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int offset = owner.nameView.getOffsetForPosition(event.getX(), event.getY());
            final String word = AppUtils.extractWord(owner.entry.getName(), offset, translateWord).replace("\u2020 ", "");
            // An empty extraction opens nothing.
            if (word.length() >= 1) {
                // An empty stored language code means none has been chosen yet, so the dialog asks
                // for one and then opens the dictionary from its click callback.
                if (AppPrefs.getCodeLanguage(owner.context).equals("")) {
                    PopupDictionaryActivity.showLanguageDialog(owner.context, new View.OnClickListener() {
                        @Override
                        public final void onClick(View dialog) {
                            WordEntryView.openDictionary(owner, word, translateWord);
                        }
                    }, true, true);
                }
                else {
                    WordEntryView.openDictionary(owner, word, translateWord);
                }
            }
        }
        // Returning true consumes every event, so the name view gets no other touch handling.
        return true;
    }

    WordTouchListener(WordEntryView owner) {
        this.owner = owner;
    }
}
