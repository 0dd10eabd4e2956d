// Stand-in for the game engine's vertex buffer object manager under another name.
package vbo;

public interface BufferManager extends buffer.BufferManager {
}
