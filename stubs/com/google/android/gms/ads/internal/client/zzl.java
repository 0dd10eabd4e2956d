// Stand-in for the Mobile Ads ad-request parcel (zzl); ads aren't rebuilt, so its fields are skipped (FieldlessParcel).
package com.google.android.gms.ads.internal.client;

import android.os.Parcelable;

import com.google.android.gms.ads.internal.FieldlessParcel;

public final class zzl extends FieldlessParcel {
    public static final Parcelable.Creator<zzl> CREATOR = creator(zzl::new, zzl[]::new);
}
