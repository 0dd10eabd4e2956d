// Stand-in for Play services Drive's internal parcelable zza (three longs), as drive.parcel.LongTripleCreator builds it.
package com.google.android.gms.drive;

public final class zza {
    private final long first;
    private final long second;
    private final long third;

    public zza(long first, long second, long third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
