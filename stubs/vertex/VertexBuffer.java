// Stand-in for the game engine's vertex attribute layout.
package vertex;

public class VertexBuffer {
}
