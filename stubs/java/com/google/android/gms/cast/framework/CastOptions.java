// Stand-in for the Cast framework (not served; a device and its framework are not rebuilt): the options, with the receiver app id.
package com.google.android.gms.cast.framework;

public class CastOptions {
    private String receiverApplicationId;

    public String getReceiverApplicationId() {
        return receiverApplicationId;
    }

    public static final class Builder {
        private final CastOptions options = new CastOptions();

        public Builder setReceiverApplicationId(String receiverApplicationId) {
            options.receiverApplicationId = receiverApplicationId;
            return this;
        }

        public CastOptions build() {
            return options;
        }
    }
}
