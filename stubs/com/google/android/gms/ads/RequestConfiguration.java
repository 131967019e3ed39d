package com.google.android.gms.ads;

import java.util.List;

/** Stand-in for Google's ad service (see MobileAds): settings for every request. */
public class RequestConfiguration {

    public static class Builder {
        /** Test devices matter only to the real service. */
        public Builder setTestDeviceIds(List<String> ids) {
            // Unlike the real builder, ignores the ids.
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
