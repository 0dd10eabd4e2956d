/*
 * Singleton Index that compares NamedNodes by their ChildKey name and matches every node. Its
 * definition string is ".key". equals accepts any KeyIndex, and hashCode is a constant, so every
 * instance counts as the same index.
 */
package indexing;

import com.google.firebase.database.snapshot.Node;

public final class KeyIndex extends Index
{
    private static final KeyIndex INSTANCE = new KeyIndex();

    @Override
    public final int compare ( final NamedNode lhs , final NamedNode rhs )
    {
        return lhs.getName().compareTo( rhs.getName() );
    }

    private KeyIndex ()
    {
    }

    @Override
    public final boolean equals ( final java.lang.Object o )
    {
        // Any KeyIndex counts as equal, which lets IndexedNodes detect this index with equals.
        return o instanceof KeyIndex;
    }

    @Override
    public final int hashCode ()
    {
        // A constant hash keeps hashing consistent with equals, since all instances are equal.
        return 37;
    }

    public static KeyIndex getInstance ()
    {
        return KeyIndex.INSTANCE;
    }

    @Override
    public final String getDefinition ()
    {
        return ".key";
    }

    @Override
    public final boolean matches ( final Node node )
    {
        // Every node matches, whatever it holds.
        return true;
    }

    @Override
    public final String toString ()
    {
        return "KeyIndex";
    }
}
