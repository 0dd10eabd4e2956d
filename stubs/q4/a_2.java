// Stand-in for the game engine's full-camera quad under its short name (no GL).
package q4;

public class a_2 extends entity.Entity {
    /** Covers the 480 x 800 camera, centred at (240, y). */
    public a_2(float y, buffer.BufferManager bufferManager) {
        super(240, y, 480, 800);
    }
}
