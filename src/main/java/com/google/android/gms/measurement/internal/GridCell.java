package com.google.android.gms.measurement.internal;

/** Grid layout: the x of cell i in rows of the given column count. */
public final class GridCell {
    public static int x(int i, int columns, int step, int offset) {
        return i % columns * step + offset;
    }
}
