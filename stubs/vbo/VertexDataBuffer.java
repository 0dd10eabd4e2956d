// Stand-in for the game engine's vertex data buffer type (no GL).
package vbo;

public interface VertexDataBuffer {
}
