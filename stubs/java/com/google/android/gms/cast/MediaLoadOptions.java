// Stand-in for the Cast framework (not served; a device and its framework are not rebuilt): how a receiver loads media.
package com.google.android.gms.cast;

public class MediaLoadOptions {
    private boolean autoplay;

    public boolean getAutoplay() {
        return autoplay;
    }

    public static class Builder {
        private final MediaLoadOptions options = new MediaLoadOptions();

        public Builder setAutoplay(boolean autoplay) {
            options.autoplay = autoplay;
            return this;
        }

        /**
         * Ignores position and rate, unlike Cast's options.
         */
        public Builder setPlayPosition(long position) {
            return this;
        }

        public Builder setPlaybackRate(double rate) {
            return this;
        }

        public MediaLoadOptions build() {
            return options;
        }
    }
}
