package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.AdPresenterBuilder;
import com.smaato.sdk.flow.Action1;

import java.util.Objects;

/**
 * Hands a successfully built presenter to the builder listener, naming the stored build chain as
 * the builder.
 */
public final class PresenterBuildSuccessAction implements Action1<AdPresenter> {

    public final AdPresenterBuildChain builder;
    public final AdPresenterBuilder.Listener listener;

    public PresenterBuildSuccessAction(AdPresenterBuildChain builder, AdPresenterBuilder.Listener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void invoke(AdPresenter adPresenter) {
        // A null chain throws before the listener is called, so the presenter is not delivered.
        Objects.requireNonNull(this.builder);
        this.listener.onAdPresenterBuildSuccess(builder, adPresenter);
    }
}
