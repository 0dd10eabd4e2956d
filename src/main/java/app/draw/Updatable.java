/*
 * Declares a time-step update taking elapsed time, plus a reset hook.
 */
package app.draw;

public interface Updatable {
    void onUpdate(float elapsed);

    void reset();
}
