/*
 * Logs an error under the AD domain with the thrown error and the response, which is formatted
 * into the message by its string form. The response is captured at construction because invoke
 * receives only the Throwable.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.api.ApiAdResponse;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.flow.Action1;

public final class InvalidResponseLogger implements Action1 {

    public final AdPresenterBuildChain self;
    public final ApiAdResponse apiAdResponse;

    public InvalidResponseLogger(AdPresenterBuildChain self, ApiAdResponse apiAdResponse) {
        this.self = self;
        this.apiAdResponse = apiAdResponse;
    }

    @Override
    public final void invoke(Object o) {
        Throwable error = (Throwable) o;
        self.logger.error(LogDomain.AD, error, "Invalid AdResponse: %s", apiAdResponse);
    }
}
