// Stand-in for Play Games' VideoConfiguration, as app.parcel3's creator builds it.
package com.google.android.gms.games.video;

public final class VideoConfiguration {
    private final int qualityLevel;
    private final int captureMode;
    private final boolean first;
    private final boolean second;
    private final boolean third;

    /**
     * Accepts any quality level and capture mode, unlike Play Games' checks.
     */
    public VideoConfiguration(int qualityLevel, int captureMode, boolean first, boolean second, boolean third) {
        this.qualityLevel = qualityLevel;
        this.captureMode = captureMode;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
