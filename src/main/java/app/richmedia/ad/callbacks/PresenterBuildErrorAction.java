package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.ad.AdPresenterBuilder;
import com.smaato.sdk.core.ad.AdPresenterBuilderException;
import com.smaato.sdk.flow.Action1;

import java.util.Objects;

/**
 * Reports a failed presenter build to the builder listener as an AdPresenterBuilderException,
 * always naming the stored build chain as the builder.
 */
public final class PresenterBuildErrorAction implements Action1<Throwable> {

    public final AdPresenterBuildChain builder;
    public final AdPresenterBuilder.Listener listener;

    public PresenterBuildErrorAction(AdPresenterBuildChain builder, AdPresenterBuilder.Listener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void invoke(Throwable throwable) {
        // A null build chain throws here, and the listener is not called.
        Objects.requireNonNull(this.builder);
        AdPresenterBuilderException builderException;
        // A builder exception is passed through as is, so its own error code reaches the listener.
        if (throwable instanceof AdPresenterBuilderException) {
            builderException = (AdPresenterBuilderException) throwable;
        } else {
            // Any other throwable, such as an IOException, is wrapped with the GENERIC error code
            // before it is reported.
            builderException = new AdPresenterBuilderException(
                    AdPresenterBuilder.Error.GENERIC,
                    (Exception) throwable);
        }
        this.listener.onAdPresenterBuildError(this.builder, builderException);
    }
}
