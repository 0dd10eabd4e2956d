// Stand-in for the Mobile Ads AdManagerAdViewOptions parcel; ads aren't rebuilt, so its fields are skipped (FieldlessParcel).
package com.google.android.gms.ads.formats;

import android.os.Parcelable;

import com.google.android.gms.ads.internal.FieldlessParcel;

public final class AdManagerAdViewOptions extends FieldlessParcel {
    public static final Parcelable.Creator<AdManagerAdViewOptions> CREATOR = creator(AdManagerAdViewOptions::new, AdManagerAdViewOptions[]::new);
}
