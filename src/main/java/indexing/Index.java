/*
 * Base for node orderings: a Comparator over NamedNode plus a matches test on a Node and a
 * definition string.
 */
package indexing;

import com.google.firebase.database.snapshot.Node;

import java.util.Comparator;

public abstract class Index implements Comparator<NamedNode>
{
    public abstract boolean matches( Node node );

    public abstract String getDefinition();
}
