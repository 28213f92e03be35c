// A plain stand-in for the smaato SDK's name shaper: the container name of a format's presenter part.
package com.smaato.sdk.core.ad;

public class AdPresenterNameShaper {

    public String shapeName(AdFormat adFormat, Class<?> type) {
        return adFormat.name() + type.getSimpleName();
    }
}
