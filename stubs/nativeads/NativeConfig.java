// Stand-in for the Mobile Ads NativeAdOptions and its Builder.
package nativeads;

import ads.VideoConfig;

public final class NativeConfig {
    public final VideoConfig videoConfig;

    NativeConfig(VideoConfig videoConfig) {
        this.videoConfig = videoConfig;
    }

    /**
     * Only video options here; Mobile Ads NativeAdOptions has more.
     */
    public static final class Builder {
        private VideoConfig videoConfig;

        public Builder setVideoConfig(VideoConfig videoConfig) {
            this.videoConfig = videoConfig;
            return this;
        }

        public NativeConfig build() {
            return new NativeConfig(videoConfig);
        }
    }
}
