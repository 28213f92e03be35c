/*
 * Builds a presenter from a rich media ad object in two steps, using the chain's interactor
 * factory and then its presenter factory.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.flow.Function1;
import com.smaato.sdk.richmedia.ad.RichMediaAdObject;

public final class PresenterBuildFunction implements Function1<RichMediaAdObject, AdPresenter> {

    public final AdPresenterBuildChain builder;

    public PresenterBuildFunction(AdPresenterBuildChain builder) {
        this.builder = builder;
    }

    @Override
    public AdPresenter apply(RichMediaAdObject adObject) {
        // The interactor is made first because the presenter factory takes it as input. A new
        // interactor is made for every ad object.
        return this.builder.presenterFactory.apply(
                builder.interactorFactory.apply(adObject));
    }
}
