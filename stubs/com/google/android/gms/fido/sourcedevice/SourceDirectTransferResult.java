// Stand-in for Play services FIDO's SourceDirectTransferResult, as app.parcel's creator builds it.
package com.google.android.gms.fido.sourcedevice;

import com.google.android.gms.common.api.Status;

public final class SourceDirectTransferResult {
    private final Status status;
    private final int code;

    public SourceDirectTransferResult(Status status, int code) {
        this.status = status;
        this.code = code;
    }
}
