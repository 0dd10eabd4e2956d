// Stand-in for the game engine's delay modifier: changes nothing and finishes after one second.
package modifier;

public class IdleModifier extends Modifier {
    public IdleModifier() {
        super(1f, null);
    }
}
