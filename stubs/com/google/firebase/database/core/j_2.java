// Stand-in for Firebase Realtime Database's Path (R8 name j_2), built from its segments.
package com.google.firebase.database.core;

import java.util.ArrayList;
import java.util.List;

public final class j_2 {
    private final List<String> segments;

    public j_2(List<String> segments) {
        this.segments = new ArrayList<>(segments);
    }

    @Override
    public String toString() {
        return segments.isEmpty() ? "/" : "/" + String.join("/", segments);
    }
}
