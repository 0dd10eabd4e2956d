// Stand-in for the Mobile Ads ad-error parcel (zze); ads aren't rebuilt, so its fields are skipped (FieldlessParcel).
package com.google.android.gms.ads.internal.client;

import android.os.Parcelable;

import com.google.android.gms.ads.internal.FieldlessParcel;

public final class zze extends FieldlessParcel {
    public static final Parcelable.Creator<zze> CREATOR = creator(zze::new, zze[]::new);
}
