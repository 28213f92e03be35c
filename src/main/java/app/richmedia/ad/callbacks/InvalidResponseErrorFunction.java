/*
 * Maps an exception into an error flow of AdPresenterBuilderException with kind INVALID_RESPONSE;
 * it differs from GenericBuildErrorFunction only in that kind, letting callers tell the two
 * failures apart.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.ad.AdPresenterBuilder;
import com.smaato.sdk.core.ad.AdPresenterBuilderException;
import com.smaato.sdk.flow.Flow;
import com.smaato.sdk.flow.Function1;

public final class InvalidResponseErrorFunction implements Function1 {

    public static final InvalidResponseErrorFunction INSTANCE = new InvalidResponseErrorFunction();

    @Override
    public final Object apply(Object o) {
        return Flow.error(new AdPresenterBuilderException(AdPresenterBuilder.Error.INVALID_RESPONSE, (Exception) o));
    }
}
