/*
 * Lists the locales from a string-array resource and, when one is tapped, asks the user to confirm
 * it in a dialog. onCreate parses each "name,code" entry into a LanguageEntry, fills the list
 * through LanguageAdapter and records the tapped entry in selectedLanguage before the dialog
 * opens. The OK button hands off to ChooseLanguageConfirmListener with this activity. Back press
 * returns result 2 when launched with the first_start_app flag and 200 otherwise.
 */
package com.elvetra.mexu;

import app.helper.AppUtils;

import adapters.LanguageAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elvetra.mexu.entry.LanguageEntry;

import java.util.ArrayList;
import java.util.Locale;

public class ChooseLanguageActivity extends Activity {
    public static final int DEFAULT_CHOICE = 0;

    ListView languageList;
    ArrayList<LanguageEntry> languages = new ArrayList<LanguageEntry>();
    /**
     * Null until the first tap, then replaced on every tap before the confirmation dialog is
     * built.
     */
    LanguageEntry selectedLanguage = null;

    @Override
    public void onBackPressed() {
        // A missing extra counts as false, so a caller that does not pass first_start_app gets
        // result 200.
        boolean firstApp = getIntent().getBooleanExtra("first_start_app", false);
        if(firstApp)
            setResult(2);
        else
            setResult(200);

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_language);
        AppUtils.setDefaultStatusBar(this);
        languageList = (ListView) findViewById(R.id.listView);
        languageList.setCacheColorHint(0);

        ArrayList<LanguageEntry> list = new ArrayList<LanguageEntry>();
        String[] array = getResources().getStringArray(R.array.locales_list);
        for (String item:array){
            LanguageEntry lang = new LanguageEntry();
            // Each entry is read as "name,code": "English, en" gives name "English" and code "en".
            // An item without a comma yields an empty name and code instead of an index error, and
            // parts after the second are ignored.
            String[] subItem = item.split(",");
            lang.setNameLocal(subItem.length<=1? "" : subItem[0].trim());
            lang.setCode(subItem.length<=1? "" : subItem[1].trim());
            list.add(lang);
        }
        languages = list;

        // With no entries, no adapter or click listener is installed, so the list stays empty.
        if(languages.size() == 0) return;

        LanguageAdapter adapter = new LanguageAdapter(this, languages);
        languageList.setAdapter(adapter);
        languageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedLanguage = languages.get(position);
                // The local name of the tapped entry is filled into the WARNING_SELECT_LANG format
                // string, formatted with Locale.ENGLISH.
                String mess = getString(R.string.WARNING) + "\n\n" + String.format(Locale.ENGLISH, getString(R.string.WARNING_SELECT_LANG), selectedLanguage.getNameLocal());

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ChooseLanguageActivity.this);
                alertDialogBuilder.setTitle(R.string.CHOOSE_LANG);
                // The dialog is cancelable and Cancel has no handler, so back or Cancel only close
                // it and leave selectedLanguage on the tapped entry.
                alertDialogBuilder
                        .setMessage(mess)
                        .setCancelable(true)
                        .setPositiveButton(R.string.OK, new ChooseLanguageConfirmListener(ChooseLanguageActivity.this))
                        .setNegativeButton(R.string.CANCEL,null);

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });
    }
}
