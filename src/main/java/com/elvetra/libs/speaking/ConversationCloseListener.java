/*
 * Closes the conversation screen it was built with whenever the view it is attached to is clicked.
 */
package com.elvetra.libs.speaking;

import android.view.View;

final class ConversationCloseListener implements View.OnClickListener {
    final ConversationActivity activity;

    ConversationCloseListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
