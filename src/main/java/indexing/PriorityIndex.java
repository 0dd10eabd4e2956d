/*
 * Singleton Index that orders NamedNodes first by their node's y() value and then by name. A node
 * matches only when its y() is not empty. It has no definition string: asking for one throws.
 */
package indexing;

import com.google.firebase.database.snapshot.Node;

public final class PriorityIndex extends Index
{
    private static final PriorityIndex INSTANCE = new PriorityIndex();

    @Override
    public final int compare ( final NamedNode lhs , final NamedNode rhs )
    {
        Node lhsPriority = lhs.getNode().y();
        Node rhsPriority = rhs.getNode().y();
        ChildKey lhsName = lhs.getName();
        ChildKey rhsName = rhs.getName();
        int result = lhsPriority.compareTo( rhsPriority );
        // Equal priorities fall back to ordering by name
        return result == 0 ? lhsName.compareTo( rhsName ) : result;
    }

    private PriorityIndex ()
    {
    }

    @Override
    public final boolean equals ( final java.lang.Object o )
    {
        return o instanceof PriorityIndex;
    }

    @Override
    public final int hashCode ()
    {
        return 3155577;
    }

    public static PriorityIndex getInstance ()
    {
        return PriorityIndex.INSTANCE;
    }

    @Override
    public final String getDefinition ()
    {
        // Callers must not ask this index for a definition; every call throws
        // IllegalArgumentException.
        throw new IllegalArgumentException( "Can't get query definition on priority index!" );
    }

    @Override
    public final boolean matches ( final Node node )
    {
        // For example, a node whose y() is empty does not match. If no child of a node matches,
        // IndexedNodes keeps that node's own order.
        return !node.y().isEmpty();
    }

    @Override
    public final String toString ()
    {
        return "PriorityIndex";
    }
}
