// Stand-in for Firebase Realtime Database's node utilities (R8 name g_2); a(value) makes a leaf node holding value.
package com.google.firebase.database.snapshot;

import indexing.NamedNode;

import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;

public final class g_2 {
    public static Node a(Object value) {
        return new Leaf(value);
    }

    private static final class Leaf implements Node {
        private final Object value;

        Leaf(Object value) {
            this.value = value;
        }

        @Override
        public Node y() {
            return value == null ? this : new Leaf(null);
        }

        @Override
        public boolean isEmpty() {
            return value == null;
        }

        @Override
        public Iterator<NamedNode> iterator() {
            return Collections.<NamedNode>emptyList().iterator();
        }

        @Override
        public int compareTo(Node other) {
            if (isEmpty() || other.isEmpty()) {
                return Boolean.compare(!isEmpty(), !other.isEmpty());
            }
            // Unlike Firebase, which orders leaves by type and compares numbers as numbers, this
            // stub compares text, so 10 sorts before 9.
            return String.valueOf(value).compareTo(String.valueOf(((Leaf) other).value));
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Leaf && Objects.equals(value, ((Leaf) o).value);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(value);
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }
}
