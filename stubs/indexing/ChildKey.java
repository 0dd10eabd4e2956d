// Stand-in for Firebase Realtime Database's ChildKey (a child's name), as NamedNode and PriorityIndex use it.
package indexing;

public final class ChildKey implements Comparable<ChildKey> {
    private final String key;

    public ChildKey(String key) {
        this.key = key;
    }

    @Override
    public int compareTo(ChildKey other) {
        return key.compareTo(other.key);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChildKey && key.equals(((ChildKey) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return key;
    }
}
