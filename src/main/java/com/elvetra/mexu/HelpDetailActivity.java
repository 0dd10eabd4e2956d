/*
 * Shows one help page from the app's bundled HTML assets in a WebView, under a header whose colour
 * and title come from the launch intent. The int extra "type" picks the topic: 0 reading, 1
 * talking, 2 general help, 3 listening, 4 listening practice. The stored language code selects the
 * Vietnamese page when it equals "vi" and the default page otherwise. The back image is made
 * visible and handed to HelpDetailCloseListener with this activity.
 */
package com.elvetra.mexu;

import app.helper.AppUtils;

import app.data.AppPrefs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

public class HelpDetailActivity extends Activity {
    WebView webView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setDefaultStatusBar(this);
        setContentView(R.layout.activity_help_detail);

        webView = null;
        webView = (WebView) findViewById(R.id.webView);
        ImageView imgBack = (ImageView) findViewById(R.id.imgBack);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new HelpDetailCloseListener(this));
        ((TextView) findViewById(R.id.txtHeaderText)).setText(R.string.HOW_LEARN);

        // Callers may pass a "color" int to tint the header; without it the exercise colour
        // resource is used.
        int color = getIntent().getIntExtra("color", getResources().getColor(R.color.exercise_color));
        findViewById(R.id.header_layout).setBackgroundColor(color);

        // Type defaults to 2, the general help page. Any value outside 0 to 4 loads no page and
        // keeps the HOW_LEARN title set just above.
        int type = getIntent().getIntExtra("type", 2);
        switch (type) {
            case 0:
                ((TextView) findViewById(R.id.txtHeaderText)).setText(R.string.READING);
                // Every case picks the _vi page only for the exact code "vi" and the other page
                // for any other code. getCodeLanguage must return a non-null string here, since
                // equals is called on its result.
                if(AppPrefs.getCodeLanguage(this).equals("vi"))
                    webView.loadUrl("file:///android_asset/html/activity_help_reading_vi.html");
                else
                    webView.loadUrl("file:///android_asset/html/activity_help_reading.html");
                break;
            case 1:
                ((TextView) findViewById(R.id.txtHeaderText)).setText(R.string.TALKING);
                if(AppPrefs.getCodeLanguage(this).equals("vi"))
                    webView.loadUrl("file:///android_asset/html/activity_help_talking_vi.html");
                else
                    webView.loadUrl("file:///android_asset/html/activity_help_talking.html");
                break;
            case 2:
                // Unlike the other cases, the page is loaded before the title is set; the screen
                // ends up the same.
                if(AppPrefs.getCodeLanguage(this).equals("vi"))
                    webView.loadUrl("file:///android_asset/html/activity_help_vi.html");
                else
                    webView.loadUrl("file:///android_asset/html/activity_help.html");
                ((TextView) findViewById(R.id.txtHeaderText)).setText(R.string.HELP);
                break;
            case 3:
                ((TextView) findViewById(R.id.txtHeaderText)).setText(R.string.LISTENING);
                if(AppPrefs.getCodeLanguage(this).equals("vi"))
                    webView.loadUrl("file:///android_asset/html/activity_help_listening_vi.html");
                else
                    webView.loadUrl("file:///android_asset/html/activity_help_listening.html");
                break;
            case 4:
                ((TextView) findViewById(R.id.txtHeaderText)).setText(R.string.LISTENING_PRACTICE);
                if(AppPrefs.getCodeLanguage(this).equals("vi"))
                    webView.loadUrl("file:///android_asset/html/activity_help_listening_practice_vi.html");
                else
                    webView.loadUrl("file:///android_asset/html/activity_help_listening_practice.html");
                break;
        }
    }

    /**
     * This override and onBackPressed below only call the superclass, so closing behaves as for a
     * plain Activity.
     */
    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
