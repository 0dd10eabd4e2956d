// Stand-in for the game engine's wrapping modifier: runs the modifier it wraps and finishes with it.
package modifier;

public class ModifierWrapper extends Modifier {
    protected final Modifier inner;

    public ModifierWrapper(ScaleModifier inner) {
        super(inner.getDuration(), null);
        this.inner = inner;
    }

    @Override
    public void onUpdate(float secondsElapsed, Object item) {
        inner.onUpdate(secondsElapsed, item);
        finished = inner.isFinished();
    }
}
