// Stand-in for Play services Drive's internal parcelable zzh (two longs), as drive.parcel.LongPairCreator builds it.
package com.google.android.gms.drive;

public final class zzh {
    private final long first;
    private final long second;

    public zzh(long first, long second) {
        this.first = first;
        this.second = second;
    }
}
