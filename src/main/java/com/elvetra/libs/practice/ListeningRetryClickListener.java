/*
 * Dialog click listener that calls showResult on its activity for any button; the dialog and which
 * arguments are not read.
 */
package com.elvetra.libs.practice;

import android.content.DialogInterface;

public final class ListeningRetryClickListener implements DialogInterface.OnClickListener {
    public final ListeningPracticeActivity activity;

    public void onClick(DialogInterface dialog, int which) {
        ListeningPracticeActivity activity = this.activity;
        activity.showResult();
    }

    public ListeningRetryClickListener(ListeningPracticeActivity activity) {
        this.activity = activity;
    }
}
