/*
 * Runnable that calls SpeakingQuizFragment.playCurrentEntry, so that playback call can be passed
 * to anything that takes a Runnable.
 */
package app.lesson;

final class ScheduledRunnable implements Runnable
{
    final SpeakingQuizFragment scheduler;

    ScheduledRunnable(SpeakingQuizFragment scheduler)
    {
        this.scheduler = scheduler;
    }

    @Override
    public final void run()
    {
        scheduler.playCurrentEntry();
    }
}
