/*
 * Applies a character picked in a single-choice dialog to a conversation: it closes the dialog,
 * makes the chosen index both the activity's turn and the adapter's mode, shows that character's
 * name, refreshes the list and plays the current entry.
 */
package com.elvetra.libs.speaking;

import android.content.DialogInterface;

final class ChoiceClickListener implements DialogInterface.OnClickListener {
    final ConversationActivity activity;
    final CharSequence[] sequences;

    ChoiceClickListener(ConversationActivity activity, CharSequence[] sequences) {
        this.activity = activity;
        this.sequences = sequences;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        this.activity.turn = which;
        this.activity.characterLabel.setText(this.sequences[which]);
        this.activity.selectFirstEntry();
        this.activity.adapter.mode = this.activity.turn;
        this.activity.adapter.notifyDataSetChanged();
        ConversationActivity.playCurrentEntry(this.activity);
    }
}
