// Stand-in for Play Games' VideoCapabilities, as app.parcel3's creator builds it.
package com.google.android.gms.games.video;

/**
 * Unlike Play Games' VideoCapabilities, this stub is not Parcelable and has no query methods.
 */
public final class VideoCapabilities {
    private final boolean first;
    private final boolean second;
    private final boolean third;
    private final boolean[] captureModes;
    private final boolean[] qualityLevels;

    public VideoCapabilities(boolean first, boolean second, boolean third, boolean[] captureModes,
            boolean[] qualityLevels) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.captureModes = captureModes;
        this.qualityLevels = qualityLevels;
    }
}
