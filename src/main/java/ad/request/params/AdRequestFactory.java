/*
 * Builds an AdRequestConfig from the dependency container. The URL comes from the String bound
 * under the key SOMA_API_URL, and the user agent comes from the DataCollector's system info.
 */
package ad.request.params;

import com.smaato.sdk.core.datacollector.DataCollector;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class AdRequestFactory implements ClassFactory {

    /**
     * Shared single instance; the factory keeps no state of its own.
     */
    public static final AdRequestFactory instance = new AdRequestFactory();

    @Override
    public final Object get(DiConstructor diConstructor) {
        String userAgent = diConstructor.get(DataCollector.class).getSystemInfo().getUserAgent();
        return new AdRequestConfig(
                diConstructor.get("SOMA_API_URL", String.class),
                userAgent
        );
    }

}
