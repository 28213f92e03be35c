/*
 * Decodes the raw response body into a String using the charset the response reports; an
 * unsupported charset name makes call throw UnsupportedEncodingException, which surfaces as a
 * failure to whoever runs it.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.api.ApiAdResponse;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.Callable;

public final class ResponseBodyReader implements Callable {

    public final ApiAdResponse apiAdResponse;

    public ResponseBodyReader(ApiAdResponse apiAdResponse) {
        this.apiAdResponse = apiAdResponse;
    }

    @Override
    public final Object call() throws UnsupportedEncodingException {
        return new String(this.apiAdResponse.getBody(), this.apiAdResponse.getCharset());
    }
}
