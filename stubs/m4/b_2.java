// Stand-in for the game engine's options under their short name.
package m4;

import org.andengine.engine.options.ScreenOrientation;

public class b_2 extends engine.options.EngineOptions {
    public b_2(ScreenOrientation orientation, n4.b_2 policy, i4.a_2 camera) {
        super(orientation, policy, camera);
    }
}
