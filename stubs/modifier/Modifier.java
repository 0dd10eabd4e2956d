// Stand-in for the game engine's entity modifier: runs on the entity's tick for its duration, then finishes and
// tells its listener.
package modifier;

import entity.Entity;

public class Modifier {
    public interface ModifierListener {
        void onModifierStarted(Object item);
        void onModifierFinished(Object item);
    }

    protected final float duration;
    protected float elapsed;
    protected boolean started, finished;
    protected ModifierListener listener;

    public Modifier(float duration, ModifierListener listener) {
        this.duration = duration;
        this.listener = listener;
    }

    public void onUpdate(float secondsElapsed, Object item) {
        if (finished) return;
        if (!started) {
            started = true;
            onStarted(item);
            if (listener != null) listener.onModifierStarted(item);
        }
        elapsed = Math.min(duration, elapsed + secondsElapsed);
        apply((Entity) item, duration <= 0 ? 1 : elapsed / duration);
        if (elapsed >= duration) {
            finished = true;
            if (listener != null) listener.onModifierFinished(item);
        }
    }

    /** Reads the entity's starting values. */
    protected void onStarted(Object item) {
    }

    /** Sets the entity's values at progress 0..1. */
    protected void apply(Entity entity, float progress) {
    }

    public boolean isFinished() { return finished; }
    public float getDuration() { return duration; }
}
