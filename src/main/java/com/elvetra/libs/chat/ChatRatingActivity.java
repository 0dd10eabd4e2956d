package com.elvetra.libs.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Five views return the results 5 down to 1, so a rating never equals RESULT_CANCELED (0) or
 * RESULT_OK (-1). Close returns 0, and so does a touch outside, which finishes without a result.
 */
public class ChatRatingActivity extends Activity implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        if (v.getId() == 2131296756) {
            setResult(5);
        } else if (v.getId() == 2131296754) {
            setResult(4);
        } else if (v.getId() == 2131296752) {
            setResult(3);
        } else if (v.getId() == 2131296753) {
            setResult(2);
        } else if (v.getId() == 2131296755) {
            setResult(1);
        } else {
            // Other views are ignored and the activity stays open.
            return;
        }
        finish();
    }

    @Override
    @SuppressLint({"NewApi"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        setContentView(2131492950);
        setFinishOnTouchOutside(true);
        findViewById(2131296360).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatRatingActivity.this.setResult(0);
                ChatRatingActivity.this.finish();
            }
        });
        findViewById(2131296756).setOnClickListener(this);
        findViewById(2131296754).setOnClickListener(this);
        findViewById(2131296752).setOnClickListener(this);
        findViewById(2131296753).setOnClickListener(this);
        findViewById(2131296755).setOnClickListener(this);
    }
}
