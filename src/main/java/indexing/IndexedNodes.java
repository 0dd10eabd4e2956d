/*
 * Iterates over the children of a Node, optionally in the order set by an Index. The first call to
 * iterator() copies each child into a new NamedNode and stores the result in cache, and later
 * calls reuse it. When the index is KeyIndex, or no child matches the index, cache is set to
 * EMPTY. In that case iteration falls back to the node's own iterator.
 */
package indexing;

import com.google.firebase.database.snapshot.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import util.Objects2;

public final class IndexedNodes implements Iterable<NamedNode>
{
    private final Index          index;
    private final Node           node;
    private com.google.firebase.database.collection.e_2<NamedNode> cache = null;

    /**
     * Shared marker value built from an empty list with no comparator. Comparing against it
     * decides whether the node's own iterator is used.
     */
    private static final com.google.firebase.database.collection.e_2<NamedNode> EMPTY = new com.google.firebase.database.collection.e_2<NamedNode>(Collections.<NamedNode>emptyList(), null);

    private IndexedNodes ( Node node , Index index )
    {
        this.index = index;
        this.node = node;
        this.cache = null;
    }

    @Override
    public final Iterator<NamedNode> iterator ()
    {
        if ( this.cache == null ) {
            // Goes by equals, and any KeyIndex equals the singleton, so every KeyIndex skips the
            // copy.
            if ( this.index.equals( KeyIndex.getInstance() ) ) {
                this.cache = IndexedNodes.EMPTY;
            } else {
                ArrayList<NamedNode> list = new ArrayList<NamedNode>();
                boolean hasAdded = false;
                Iterator<NamedNode> iterator = this.node.iterator();
                NamedNode entry;
                while ( iterator.hasNext() ) {
                    entry = iterator.next();
                    // Once one child matches, hasAdded stays true; the loop still copies every
                    // child. With PriorityIndex, if no child has a non-empty y(), the result is
                    // EMPTY.
                    hasAdded = hasAdded || this.index.matches( entry.getNode() );
                    list.add( new NamedNode( entry.getName(), entry.getNode() ) );
                }
                // A sorted copy is only kept when at least one child matches the index
                if ( hasAdded ) {
                    this.cache = new com.google.firebase.database.collection.e_2<NamedNode>( list, this.index );
                } else {
                    this.cache = IndexedNodes.EMPTY;
                }
            }
        }
        if ( Objects2.areEqual( this.cache, IndexedNodes.EMPTY ) ) {
            return this.node.iterator();
        }
        return this.cache.iterator();
    }

    public static IndexedNodes of ( Node node )
    {
        // Always uses PriorityIndex.
        return new IndexedNodes( node, PriorityIndex.getInstance() );
    }

    public final Node getNode ()
    {
        return this.node;
    }
}
