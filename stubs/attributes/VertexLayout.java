// Stand-in for the game engine's vertex attribute layout under another name.
package attributes;

public class VertexLayout extends vertex.VertexBuffer {
}
