// Stand-in for the game engine's vertex buffer object manager under another name.
package engine.vbo;

public interface BufferManager extends buffer.BufferManager {
}
