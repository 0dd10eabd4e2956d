/*
 * Runnable that plays the audio of one flash card view when run; ReviewActivityApp posts it 200 ms
 * after a page is selected.
 */
package com.elvetra.libs;

import app.adapter.FlashCardPagerAdapter;

final class SoundPlayRunnable implements Runnable {
    final FlashCardPagerAdapter.FlashCardView view;

    SoundPlayRunnable(FlashCardPagerAdapter.FlashCardView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.playAudio();
    }
}
