/*
 * A TextWatcher whose three callbacks do nothing, so attaching it leaves text edits unaffected.
 */
package com.elvetra.libs;

import android.text.Editable;
import android.text.TextWatcher;

final class EmptyTextWatcher implements TextWatcher {

    EmptyTextWatcher() {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void onTextChanged(CharSequence s, int st, int before, int count) {
    }
}
