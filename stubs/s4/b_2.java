// Stand-in for the game engine's scene under another name.
package s4;

public class b_2 extends scene.EngineScene {
    public b_2() {
    }
}
