// Stand-in for the Mobile Ads PublisherAdViewOptions parcel; ads aren't rebuilt, so its fields are skipped (FieldlessParcel).
package com.google.android.gms.ads.formats;

import android.os.Parcelable;

import com.google.android.gms.ads.internal.FieldlessParcel;

public final class PublisherAdViewOptions extends FieldlessParcel {
    public static final Parcelable.Creator<PublisherAdViewOptions> CREATOR = creator(PublisherAdViewOptions::new, PublisherAdViewOptions[]::new);
}
