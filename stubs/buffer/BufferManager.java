// Stand-in for the game engine's vertex buffer object manager (no GPU buffers; passed through only).
package buffer;

public interface BufferManager {
}
