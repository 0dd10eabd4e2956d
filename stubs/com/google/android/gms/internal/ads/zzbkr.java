// Stand-in for the Mobile Ads video options parcel (zzbkr); ads aren't rebuilt, so its fields are skipped.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class zzbkr implements Parcelable {
    public static final Parcelable.Creator<zzbkr> CREATOR = new Parcelable.Creator<zzbkr>() {
        @Override
        public zzbkr createFromParcel(Parcel parcel) {
            parcel.setDataPosition(SafeParcelReader.validateObjectHeader(parcel));
            return new zzbkr();
        }

        @Override
        public zzbkr[] newArray(int size) {
            return new zzbkr[size];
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
