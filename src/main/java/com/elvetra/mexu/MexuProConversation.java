package com.elvetra.mexu;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.dordalia.ActivityProConversation;

/**
 * The lesson's role play (started by the lesson row's reading button). Back and the back button ask
 * before leaving; MexuProExitListener finishes on yes.
 */
public class MexuProConversation extends ActivityProConversation {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View back = findViewById(R.id.txt_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.msg_quit)
                .setPositiveButton(R.string.msg_ans_yes, new MexuProExitListener(this))
                .setNegativeButton(R.string.msg_ans_no, null)
                .show();
    }
}
