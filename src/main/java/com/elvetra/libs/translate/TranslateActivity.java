/*
 * Pop-up that splits the "sentence" extra into distinct words and shows them two per
 * DictionaryEntryView. Every listed punctuation mark becomes a space, the text is split on spaces,
 * and blank or repeated pieces are dropped. The close and copy buttons both set result code 2
 * before finishing; copy, only visible when isAllowCopy is true, puts the whole sentence on the
 * clipboard.
 */
package com.elvetra.libs.translate;

import com.elvetra.libs.R;

import app.translate.DictionaryEntryView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import java.util.ArrayList;

public class TranslateActivity extends Activity {
    public static final int DEFAULT_RESULT;

    static {
        DEFAULT_RESULT = 0;
    }

    /**
     * Each of these characters is replaced by a space before splitting; hyphen and apostrophe are
     * not listed, so words like don't stay whole.
     */
    String[] punctuation = {"`", "+", "=", "\\", "/", "~", "!", "@", "#", "$", "%", "^", "&", "*", "<", ">", "\"", "(", ")", "[", "]", ",", ".", ":", ";", "?"};
    String sentence;

    @SuppressLint("NewApi")
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_translate);

        setFinishOnTouchOutside(true);

        if (!getIntent().getBooleanExtra("isAllowCopy", false)) {
            findViewById(R.id.btnCopy).setVisibility(View.GONE);
            findViewById(R.id.textView2).setVisibility(View.GONE);
        }
        findViewById(R.id.buttonClose).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setResult(2);
                finish();
            }
        });

        findViewById(R.id.btnCopy).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setResult(2);
                try {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Message copy", sentence);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(TranslateActivity.this, R.string.translate_copy_text, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.toString();
                }
                finish();
            }
        });

        sentence = getIntent().getStringExtra("sentence");
        // A missing or empty sentence closes the pop-up at once.
        if (sentence == null || sentence.equals("")) {
            finish();
            return;
        }
        String parsed = sentence;
        ArrayList<String> words = new ArrayList<>();
        for (String replace : this.punctuation) {
            parsed = parsed.replace(replace, " ");
        }
        String[] fileName = parsed.split(" ");
        for (int i = DEFAULT_RESULT; i < fileName.length; i++) {
            // Duplicates are found with an exact, case-sensitive match: "Hi, how are you? Hi!"
            // gives Hi, how, are, you, but "Hi" and "hi" would both stay.
            if (!(fileName[i].trim().equals("") || words.contains(fileName[i].trim()))) {
                words.add(fileName[i].trim());
            }
        }
        ViewGroup phraseContainer = findViewById(R.id.container);
        int i = DEFAULT_RESULT;
        // Each view shows two consecutive words.
        while (i < words.size()) {
            DictionaryEntryView view = new DictionaryEntryView(this);
            // An odd count leaves the last word alone in its view: five words give (1,2), (3,4)
            // and (5, empty).
            if (i + 1 < words.size()) {
                view.setTexts(words.get(i), words.get(i + 1));
            } else {
                view.setTexts(words.get(i), "");
            }
            phraseContainer.addView(view);
            i += 2;
        }
        phraseContainer.requestLayout();
    }
}
