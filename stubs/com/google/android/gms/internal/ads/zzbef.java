// Stand-in for the Mobile Ads native-ad options parcel (zzbef); ads aren't rebuilt, so its fields are skipped.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class zzbef implements Parcelable {
    public static final Parcelable.Creator<zzbef> CREATOR = new Parcelable.Creator<zzbef>() {
        @Override
        public zzbef createFromParcel(Parcel parcel) {
            parcel.setDataPosition(SafeParcelReader.validateObjectHeader(parcel));
            return new zzbef();
        }

        @Override
        public zzbef[] newArray(int size) {
            return new zzbef[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        SafeParcelWriter.finishObjectHeader(out, SafeParcelWriter.beginObjectHeader(out));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
