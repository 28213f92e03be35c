/*
 * Maps an exception from the presenter build steps into an error flow carrying an
 * AdPresenterBuilderException of kind GENERIC that wraps the original; being stateless, one shared
 * INSTANCE serves all flows.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.ad.AdPresenterBuilder;
import com.smaato.sdk.core.ad.AdPresenterBuilderException;
import com.smaato.sdk.flow.Flow;
import com.smaato.sdk.flow.Function1;

public final class GenericBuildErrorFunction implements Function1 {

    public static final GenericBuildErrorFunction INSTANCE = new GenericBuildErrorFunction();

    @Override
    public final Object apply(Object o) {
        return Flow.error(new AdPresenterBuilderException(AdPresenterBuilder.Error.GENERIC, (Exception) o));
    }
}
