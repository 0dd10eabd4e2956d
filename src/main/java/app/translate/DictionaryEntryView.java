/*
 * Shows up to two lines of text and, when a line is tapped, looks up that line's trimmed text in
 * the target language. setTexts hides blank lines. A tap uses the language code stored in
 * AppPrefs, or the device code from AppUtils when none is stored. For "vi" it hands the word to
 * AppUtils.quickTranslate. For any other code it opens PopupDictionaryActivity with the word and
 * language when the network is available, or shows a failure message otherwise.
 */
package app.translate;

import com.elvetra.mexu.R;

import app.helper.AppUtils;
import app.helper.DialogHelper;

import app.data.AppPrefs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetra.libs.translate.PopupDictionaryActivity;

public final class DictionaryEntryView extends LinearLayout implements View.OnClickListener {
    TextView primaryText;
    TextView secondaryText;
    Activity activity;

    public DictionaryEntryView(Activity activity) {
        super(activity);
        this.activity = activity;

        // The layout is inflated into this view, so the findViewById calls below search its
        // children.
        View.inflate(activity, R.layout.tf_toast_text, this);
        primaryText = (TextView) this.findViewById(R.id.appTextView_line1);
        secondaryText = (TextView) this.findViewById(R.id.appTextView_line2);
        primaryText.setOnClickListener(this);
        secondaryText.setOnClickListener(this);
    }

    public final void setTexts(String text1, String text2) {
        // Null, empty or whitespace-only text such as "  " hides the line with GONE, so it takes
        // no space.
        if (text1 == null || text1.trim().equals("")) {
            primaryText.setVisibility(View.GONE);
        } else {
            primaryText.setVisibility(View.VISIBLE);
            primaryText.setText(text1);
        }

        if (text2 == null || text2.trim().equals("")) {
            secondaryText.setVisibility(View.GONE);
        } else {
            secondaryText.setVisibility(View.VISIBLE);
            secondaryText.setText(text2);
        }
    }

    @Override
    public final void onClick(View v) {
        // The cast holds because only the two text lines register this listener.
        TextView textView = (TextView) v;
        String value = AppPrefs.getCodeLanguage(activity);
        // An empty stored code falls back to the device language code.
        String language = value.equals("") ? AppUtils.getLanguageCode() : value;
        if (language.equals("vi"))
            AppUtils.quickTranslate(textView.getText().toString().trim(), activity);
        else {
            Context context = activity;
            String word = textView.getText().toString().trim();
            if (context == null || word == null)
                return;
            if (AppUtils.isNetworkAvailable(context)) {
                Intent intent = new Intent(context, PopupDictionaryActivity.class);
                // The word and the target code travel as the EXTRA_WORD and EXTRA_TO extras.
                intent.putExtra("EXTRA_WORD", word);
                String value1 = AppPrefs.getCodeLanguage(context);
                String language1 = value1.equals("") ? AppUtils.getLanguageCode() : value1;
                intent.putExtra("EXTRA_TO", language1);
                context.startActivity(intent);
            } else
                DialogHelper.showMessage(R.string.tf_failed, context);
        }
    }

}
