// Stand-in for the game engine's scale modifier: scales from one value to another over its duration.
package modifier;

import entity.Entity;

public class ScaleModifier extends Modifier {
    protected final float from, to;

    public ScaleModifier(float duration, float from, float to) {
        super(duration, null);
        this.from = from;
        this.to = to;
    }

    @Override
    protected void apply(Entity entity, float progress) {
        entity.setScale(from + (to - from) * progress);
    }
}
