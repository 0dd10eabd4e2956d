// Stand-in for Play services Drive's UserMetadata, as drive.parcel.UserMetadataCreator builds it.
package com.google.android.gms.drive;

/**
 * Unlike Play services' UserMetadata, this stub is not Parcelable and has no getters.
 */
public final class UserMetadata {
    private final String permissionId;
    private final String displayName;
    private final String pictureUrl;
    private final boolean isAuthenticatedUser;
    private final String emailAddress;

    public UserMetadata(String permissionId, String displayName, String pictureUrl, boolean isAuthenticatedUser,
            String emailAddress) {
        this.permissionId = permissionId;
        this.displayName = displayName;
        this.pictureUrl = pictureUrl;
        this.isAuthenticatedUser = isAuthenticatedUser;
        this.emailAddress = emailAddress;
    }
}
