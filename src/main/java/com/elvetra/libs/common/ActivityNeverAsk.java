/*
 * Shows a message with two buttons and a "never ask" checkbox, and returns the launching intent to
 * the caller with the checkbox state under "check". The "cancel" and "ok" extras can relabel the
 * buttons. button1 reports 2 and button2 reports 200, and touching outside does not close the
 * dialog.
 */
package com.elvetra.libs.common;

import com.elvetra.libs.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

public class ActivityNeverAsk extends Activity {

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_neverask);

        String m = getIntent().getStringExtra("mess");
        TextView tv = findViewById(R.id.textView);
        tv.setText(m);

        String cancel = getIntent().getStringExtra("cancel");
        if (cancel != null) {
            Button cancelBtn = findViewById(R.id.button1);
            cancelBtn.setText(cancel);
        }
        String ok = getIntent().getStringExtra("ok");
        if (ok != null) {
            Button okBtn = findViewById(R.id.button2);
            okBtn.setText(ok);
        }

        setFinishOnTouchOutside(false);
        findViewById(R.id.button1).setOnClickListener((View v) -> {
            // Ignores a second tap while the activity is already closing.
            if (isFinishing()) {
                return;
            }
            setResultWithCheck(ActivityNeverAsk.this, 2);
            finish();
            // Passing zero for both animations closes the dialog without a transition.
            overridePendingTransition(0, 0);
        });
        findViewById(R.id.button2).setOnClickListener((View v) -> {
            setResultWithCheck(ActivityNeverAsk.this, 200);
            finish();
            overridePendingTransition(0, 0);
        });
    }

    /**
     * Reuses the launching intent as the result data, so its extras go back to the caller together
     * with "check".
     */
    static void setResultWithCheck(ActivityNeverAsk a, int result) {
        final Intent data = a.getIntent();
        data.putExtra("check", ((CheckBox) a.findViewById(R.id.checkBox_neverask)).isChecked());
        a.setResult(result, data);
    }
}
