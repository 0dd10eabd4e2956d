/*
 * Shows an optional message and up to three buttons labelled from the "b1", "b2" and "b3" extras,
 * and hides any button whose label is missing. A choice closes the activity with result 200 and
 * the option number, 1 to 3, under "opt" in the launching intent. Each button gets its own
 * listener object, and the static onOption methods let code outside the class finish with the
 * matching number. Touching outside closes it without setting a result, which the caller receives
 * as cancelled.
 */
package com.elvetra.libs.common;

import com.elvetra.libs.R;

import app.helper.FirstOptionClickListener;
import app.helper.SecondOptionClickListener;
import app.helper.ThirdOptionClickListener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class ActivityOption extends Activity {

    /**
     * Returns the launching intent with its original extras plus "opt", and closes without an
     * animation.
     */
    private void finishWithOption(final int option) {
        final Intent i = getIntent();
        i.putExtra("opt", option);
        setResult(200, i);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_option);

        String m = getIntent().getStringExtra("mess");
        TextView tv = findViewById(R.id.textView);
        // A missing or empty message hides the text view entirely rather than leaving a blank
        // line.
        if (m != null && !m.equals("")) {
            tv.setText(m);
        } else {
            tv.setVisibility(View.GONE);
        }

        String filenameHolder = getIntent().getStringExtra("b1");
        Button b0 = findViewById(R.id.button_option1);
        if (filenameHolder != null) {
            b0.setText(filenameHolder);
        } else {
            b0.setVisibility(View.GONE);
        }
        b0.setOnClickListener(new FirstOptionClickListener(this));

        String s1 = getIntent().getStringExtra("b2");
        Button b1 = findViewById(R.id.button_option2);
        if (s1 != null) {
            b1.setText(s1);
        } else {
            b1.setVisibility(View.GONE);
        }
        b1.setOnClickListener(new SecondOptionClickListener(this));

        String s2 = getIntent().getStringExtra("b3");
        Button b2 = findViewById(R.id.button_option3);
        if (s2 != null) {
            b2.setText(s2);
        } else {
            b2.setVisibility(View.GONE);
        }
        b2.setOnClickListener(new ThirdOptionClickListener(this));
        setFinishOnTouchOutside(true);
    }

    public static void onOptionOne(ActivityOption a) {
        a.finishWithOption(1);
    }

    public static void onOptionTwo(ActivityOption a) {
        a.finishWithOption(2);
    }

    public static void onOptionThree(ActivityOption a) {
        a.finishWithOption(3);
    }
}
