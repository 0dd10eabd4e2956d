// Stand-in for the game engine's vertex buffer object manager under another name.
package L4;

public interface d_2 extends buffer.BufferManager {
}
