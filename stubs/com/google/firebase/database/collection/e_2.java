// Stand-in for Firebase Realtime Database's immutable sorted set (R8 name e_2): the list, sorted by the comparator.
package com.google.firebase.database.collection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class e_2<T> implements Iterable<T> {
    private final List<T> items;

    public e_2(List<T> items, Comparator<T> comparator) {
        ArrayList<T> copy = new ArrayList<>(items);
        if (comparator != null) {
            copy.sort(comparator);
        }
        this.items = Collections.unmodifiableList(copy);
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }
}
