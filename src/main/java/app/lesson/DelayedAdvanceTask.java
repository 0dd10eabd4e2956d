/*
 * Advances the owning quiz when run, but only if the owner's generation still equals the value
 * captured at construction; otherwise it does nothing.
 */
package app.lesson;

final class DelayedAdvanceTask implements Runnable {
    final SpeakingQuizFragment owner;
    int generation;

    DelayedAdvanceTask(SpeakingQuizFragment fragment) {
        this.owner = fragment;
        this.generation = fragment.generation;
    }

    @Override
    public final void run() {
        if (generation != owner.generation) {
            return;
        }
        SpeakingQuizFragment.advance(owner);
    }
}
