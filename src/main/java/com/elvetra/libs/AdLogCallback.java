/*
 * Extends b_2, passing 0 to its constructor, and overrides i so that each received i_2 event has
 * toString called on it, with the result not kept.
 */
package com.elvetra.libs;

import androidx.annotation.NonNull;

import n0.b_2;
import n0.i_2;

final class AdLogCallback extends b_2 {
    AdLogCallback() {
        super(0);
    }

    @Override
    public void i(@NonNull i_2 event) {
        event.toString();
    }
}
