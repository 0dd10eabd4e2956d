// Stand-in for the Mobile Ads native-ad options parcel (zzbef); ads aren't rebuilt, so its fields are skipped (FieldlessParcel).
package com.google.android.gms.internal.ads;

import android.os.Parcelable;

import com.google.android.gms.ads.internal.FieldlessParcel;

public final class zzbef extends FieldlessParcel {
    public static final Parcelable.Creator<zzbef> CREATOR = creator(zzbef::new, zzbef[]::new);
}
