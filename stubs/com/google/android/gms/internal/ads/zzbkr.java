// Stand-in for the Mobile Ads video options parcel (zzbkr); ads aren't rebuilt, so its fields are skipped (FieldlessParcel).
package com.google.android.gms.internal.ads;

import android.os.Parcelable;

import com.google.android.gms.ads.internal.FieldlessParcel;

public final class zzbkr extends FieldlessParcel {
    public static final Parcelable.Creator<zzbkr> CREATOR = creator(zzbkr::new, zzbkr[]::new);
}
