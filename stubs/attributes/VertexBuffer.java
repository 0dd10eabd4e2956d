// Stand-in for the game engine's vertex attribute layout under another name: the attributes' names and sizes.
package attributes;

import java.util.List;

public class VertexBuffer extends vertex.VertexBuffer {
    public final List<String> names;

    public VertexBuffer(List<String> names) {
        this.names = names;
    }
}
