/*
 * Records a received value into a caller-supplied request parameter map under the key devicemodel.
 */
package ad.request.params;

import com.smaato.sdk.core.util.fi.Consumer;

import java.util.HashMap;

public final class DeviceModelConsumer implements Consumer {
    public final HashMap<String,String> params;

    @Override
    public final void accept(Object o) {

        // The value must be a String or null; a null is stored as is and replaces any earlier
        // devicemodel entry.
        params.put("devicemodel", (String) o);

    }

    public DeviceModelConsumer(HashMap<String,String> params) {
        this.params = params;
    }
}
