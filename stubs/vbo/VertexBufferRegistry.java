// Stand-in for the game engine's vertex buffer object manager under another name.
package vbo;

public interface VertexBufferRegistry extends buffer.BufferManager {
}
