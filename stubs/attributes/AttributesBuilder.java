// Stand-in for the game engine's vertex attribute layout builder (records the attributes; no GL).
package attributes;

import java.util.ArrayList;
import java.util.List;

public class AttributesBuilder {
    private final List<String> names;

    public AttributesBuilder(int count) {
        names = new ArrayList<>(count);
    }

    public AttributesBuilder add(int location, String name, int size, int type, boolean normalized) {
        names.add(name);
        return this;
    }

    public VertexBuffer build() {
        return new VertexBuffer(names);
    }
}
