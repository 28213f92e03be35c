/*
 * Checks that AdRequestFactory builds an AdRequestConfig from values registered in a
 * DiConstructor, and that request-parameter consumers write values into a string map. The first
 * test registers the API URL under a name and a DataCollector, then asks the container for the
 * config and compares its URL and user agent.
 */
package ad.request.params;

import static org.junit.Assert.assertEquals;

import android.webkit.WebSettings;

import com.smaato.sdk.core.datacollector.DataCollector;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.util.Objects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AdRequestFactoryTest {

    @Test
    public void configTakesApiUrlAndUserAgentFromContainer() {
        DiConstructor dc = new DiConstructor();
        dc.register("SOMA_API_URL", String.class, d -> "https://soma.example/oapi/v6/ad");
        dc.register(null, DataCollector.class, d -> new DataCollector(RuntimeEnvironment.getApplication()));
        // AdRequestFactory.instance is the factory for the config, so dc.get below runs it against
        // the entries registered above.
        dc.register(null, AdRequestConfig.class, AdRequestFactory.instance);
        AdRequestConfig config = dc.get(AdRequestConfig.class);
        assertEquals("https://soma.example/oapi/v6/ad", config.url);
        assertEquals(WebSettings.getDefaultUserAgent(RuntimeEnvironment.getApplication()), config.userAgent);
    }

    @Test
    public void consumersPutPresentValuesIntoTheRequestMap() {
        HashMap<String, String> params = new HashMap<>();
        // The assertions below show the integer 1 ends up stored as the string "1" under the coppa
        // key.
        Objects.onNotNull(1, new CoppaConsumer(params));
        Objects.onNotNull("Pixel 8", new DeviceModelConsumer(params));
        assertEquals("1", params.get("coppa"));
        assertEquals("Pixel 8", params.get("devicemodel"));
    }
}
