// Stand-in for the Mobile Ads ad-size parcel (zzq); ads aren't rebuilt, so its fields are skipped (FieldlessParcel).
package com.google.android.gms.ads.internal.client;

import android.os.Parcelable;

import com.google.android.gms.ads.internal.FieldlessParcel;

public final class zzq extends FieldlessParcel {
    public static final Parcelable.Creator<zzq> CREATOR = creator(zzq::new, zzq[]::new);
}
