// Stand-in for Firebase Realtime Database's snapshot Node (children, priority y(), R8 constant o).
package com.google.firebase.database.snapshot;

import indexing.NamedNode;

public interface Node extends Comparable<Node>, Iterable<NamedNode> {
    b_2 o = new b_2();

    Node y();

    boolean isEmpty();
}
