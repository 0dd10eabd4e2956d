// Stand-in for Play services Drive's Contents, as drive.parcel.ContentsCreator builds it.
package com.google.android.gms.drive;

import android.os.ParcelFileDescriptor;

/**
 * Unlike Play services' Contents, this stub is not Parcelable and has no getters.
 */
public final class Contents {
    private final ParcelFileDescriptor descriptor;
    private final int requestId;
    private final int mode;
    private final DriveId driveId;
    private final boolean validForConflictDetection;
    private final String signature;

    public Contents(ParcelFileDescriptor descriptor, int requestId, int mode, DriveId driveId,
            boolean validForConflictDetection, String signature) {
        this.descriptor = descriptor;
        this.requestId = requestId;
        this.mode = mode;
        this.driveId = driveId;
        this.validForConflictDetection = validForConflictDetection;
        this.signature = signature;
    }
}
