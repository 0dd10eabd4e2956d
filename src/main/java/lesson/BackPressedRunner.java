/*
 * Runnable, posted to the UI thread, that calls onBackPressed on the activity held by its
 * BackPressButton.
 */
package lesson;

final class BackPressedRunner implements Runnable {
    final BackPressButton owner;

    @Override
    public final void run() {
        owner.activity.onBackPressed();
    }

    BackPressedRunner(BackPressButton button) {
        owner = button;
    }
}
