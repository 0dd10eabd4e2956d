// Stand-in for the game engine's move modifier: moves from one point to another over its duration.
package modifier;

import entity.Entity;

public class MoveModifier extends Modifier {
    protected final float fromX, fromY, toX, toY;

    public MoveModifier(float duration, float fromX, float fromY, float toX, float toY, ModifierListener listener) {
        super(duration, listener);
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
    }

    @Override
    protected void apply(Entity entity, float progress) {
        entity.setPosition(fromX + (toX - fromX) * progress, fromY + (toY - fromY) * progress);
    }
}
