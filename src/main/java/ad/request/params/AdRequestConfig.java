/*
 * Holds the ad request endpoint URL and user-agent string as final public fields, each checked
 * with requireNonNull when the object is built.
 */
package ad.request.params;

import com.smaato.sdk.core.util.Objects;

public class AdRequestConfig {
    public final String url;
    public final String userAgent;

    public AdRequestConfig(String url, String userAgent) {
        this.url = Objects.requireNonNull(url);
        this.userAgent = Objects.requireNonNull(userAgent);
    }
}
