// Stand-in for the game engine's vertex buffer object type (no GL).
package buffer;

public interface VertexBufferObject {
}
