// Stand-in for the AdMob SDK (not served; ad services are not rebuilt): an ad request.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
