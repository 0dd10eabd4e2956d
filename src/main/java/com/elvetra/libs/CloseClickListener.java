/*
 * Click handler that ends the BaseEditWordActivity it holds by calling finish, which closes the
 * edit form without saving anything.
 */
package com.elvetra.libs;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final BaseEditWordActivity activity;
    CloseClickListener(BaseEditWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
