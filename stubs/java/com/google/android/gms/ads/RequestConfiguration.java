// Stand-in for Google Mobile Ads com.google.android.gms.ads.RequestConfiguration.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    private RequestConfiguration() {
    }

    public Builder toBuilder() {
        // The SDK's builder starts from this configuration's values; this one keeps none.
        return new Builder();
    }

    public static class Builder {
        /** No ad is ever served, so there is no content to rate. */
        public Builder setMaxAdContentRating(String rating) {
            return this;
        }

        /** No ad is ever served, so test devices change nothing. */
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
