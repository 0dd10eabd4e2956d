// Stand-in for Play services' TelemetryData: a config version written as a safe parcel.
package com.google.android.gms.common.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class TelemetryData {
    private final int configVersion;

    public TelemetryData(int configVersion) {
        this.configVersion = configVersion;
    }

    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, configVersion);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
