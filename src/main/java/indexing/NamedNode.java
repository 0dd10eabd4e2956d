/*
 * Immutable pairing of a ChildKey name with a Node. equals and hashCode use both fields, so two
 * instances are equal only when both the name and the node are equal. Index implementations
 * compare and test instances through getName and getNode.
 */
package indexing;

import com.google.firebase.database.snapshot.Node;

public final class NamedNode
{
    private final ChildKey name;
    private final Node node;

    // Touches the snapshot constants when this class is initialized
    static {
        com.google.firebase.database.snapshot.e_2.k();
        com.google.firebase.database.snapshot.b_2 node = Node.o;
    }

    public NamedNode(final ChildKey key, final Node node) {
        this.name = key;
        this.node = node;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact classes, not instanceof. The class is final, so the two checks behave the
        // same.
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final NamedNode namedNode = (NamedNode)o;
        return this.name.equals(namedNode.name) && this.node.equals(namedNode.node);
    }

    @Override
    public final int hashCode() {
        // Mixes the two hashes so that equal name and node pairs always hash alike, matching
        // equals.
        return 31 * this.name.hashCode() + this.node.hashCode();
    }

    @Override
    public final String toString() {
        return "NamedNode{name=" + this.name + ", node=" + this.node + '}';
    }

    public final ChildKey getName() {
        return this.name;
    }

    public final Node getNode() {
        return this.node;
    }
}
