// Stand-in for the game engine's fade-in modifier: alpha from 0 to 1 over one second.
package modifier;

import entity.Entity;

public class FadeModifier extends Modifier {
    public FadeModifier() {
        super(1f, null);
    }

    @Override
    protected void apply(Entity entity, float progress) {
        entity.setAlpha(progress);
    }
}
