// Stand-in for the Mobile Ads VideoOptions and its Builder.
package ads;

public final class VideoConfig {
    public static final class Builder {
        public Builder setDefaults() {
            return this;
        }

        public VideoConfig build() {
            return new VideoConfig();
        }
    }
}
