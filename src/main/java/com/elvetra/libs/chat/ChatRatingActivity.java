/*
 * Shows a rating picker whose result code is the chosen star count. The activity is itself the
 * click listener for five rating buttons, each setting 1 to 5 and finishing, while the close
 * button sets 0. An outside touch also finishes it, leaving the default RESULT_CANCELED, which is
 * 0, so the caller sees the same code as for close.
 */
package com.elvetra.libs.chat;

import com.elvetra.libs.R;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class ChatRatingActivity extends Activity implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // Matches the clicked view's id against the five rating ids in turn; for example rating_3
        // sets result 3.
        if (v.getId() == R.id.rating_5) {
            setResult(5);
        } else if (v.getId() == R.id.rating_4) {
            setResult(4);
        } else if (v.getId() == R.id.rating_3) {
            setResult(3);
        } else if (v.getId() == R.id.rating_2) {
            setResult(2);
        } else if (v.getId() == R.id.rating_1) {
            setResult(1);
        } else {
            // A click from any other view leaves the result unchanged and the activity open.
            return;
        }
        finish();
    }

    @Override
    @SuppressLint({"NewApi"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        setContentView(R.layout.activity_chat_rating);
        setFinishOnTouchOutside(true);
        findViewById(R.id.rating_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatRatingActivity.this.setResult(0);
                ChatRatingActivity.this.finish();
            }
        });
        // Each of these clicks goes to onClick above.
        findViewById(R.id.rating_5).setOnClickListener(this);
        findViewById(R.id.rating_4).setOnClickListener(this);
        findViewById(R.id.rating_3).setOnClickListener(this);
        findViewById(R.id.rating_2).setOnClickListener(this);
        findViewById(R.id.rating_1).setOnClickListener(this);
    }
}
