// A plain stand-in for the smaato SDK's MRAID environment: the app's package and the ad request.
package com.smaato.sdk.richmedia.mraid.dataprovider;

import com.smaato.sdk.core.api.ApiAdRequest;

public class MraidEnvironmentProperties {

    public final String packageName;
    public final ApiAdRequest apiAdRequest;

    MraidEnvironmentProperties(String packageName, ApiAdRequest apiAdRequest) {
        this.packageName = packageName;
        this.apiAdRequest = apiAdRequest;
    }

    public static class Builder {

        public final String packageName;
        public final ApiAdRequest apiAdRequest;

        public Builder(String packageName, ApiAdRequest apiAdRequest) {
            this.packageName = packageName;
            this.apiAdRequest = apiAdRequest;
        }

        public MraidEnvironmentProperties build() {
            return new MraidEnvironmentProperties(packageName, apiAdRequest);
        }
    }
}
