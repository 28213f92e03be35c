/*
 * Records a received value into a caller-supplied request parameter map under the key coppa.
 */
package ad.request.params;

import com.smaato.sdk.core.util.fi.Consumer;

import java.util.HashMap;

public final class CoppaConsumer implements Consumer {
    public final HashMap<String,String> params;

    @Override
    public final void accept(Object o) {

        // The cast expects an Integer, so any other type throws ClassCastException; a null is
        // stored as the text "null".
        params.put("coppa",String.valueOf((Integer) o));

    }

    public CoppaConsumer(HashMap<String,String> params) {
        // The map is kept by reference, so each accept writes into the caller's map.
        this.params = params;
    }
}
