/*
 * Runnable posted by BackButton that calls onBackPressed on the button's host activity when it
 * runs.
 */
package app.game.scene2;

final class BackPressRunnable implements Runnable {
    final BackButton owner;

    BackPressRunnable(BackButton backButton) {
        this.owner = backButton;
    }

    @Override
    public final void run() {
        this.owner.hostActivity.onBackPressed();
    }
}
