// Stand-in for Play services Drive's DriveId: its parcel form is the one drive.parcel.DriveIdCreator reads (its CREATOR).
package com.google.android.gms.drive;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import drive.parcel.DriveIdCreator;

/**
 * Unlike Play services' DriveId, this stub has no getters, equals or hashCode, so two DriveIds
 * with the same fields are not equal here.
 */
public final class DriveId implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<DriveId> CREATOR = new DriveIdCreator();

    private final String resourceId;
    private final long first;
    private final long second;
    private final int type;

    public DriveId(String resourceId, long first, long second, int type) {
        this.resourceId = resourceId;
        this.first = first;
        this.second = second;
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 2, resourceId, false);
        SafeParcelWriter.writeLong(out, 3, first);
        SafeParcelWriter.writeLong(out, 4, second);
        SafeParcelWriter.writeInt(out, 5, type);
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
