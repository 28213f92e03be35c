/*
 * Builds a presenter from a rich media response as one flow: a web view is created for the
 * response content and request, turned into an ad object, then into a presenter.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.framework.SomaApiContext;
import com.smaato.sdk.flow.Function1;
import com.smaato.sdk.richmedia.ad.RichMediaAdResponse;

public final class PresenterBuildFlow implements Function1 {

    public final AdPresenterBuildChain buildChain;
    public final SomaApiContext somaApiContext;

    public PresenterBuildFlow(AdPresenterBuildChain adPresenterBuildChain, SomaApiContext somaApiContext) {
        this.buildChain = adPresenterBuildChain;
        this.somaApiContext = somaApiContext;
    }

    @Override
    public final Object apply(Object o) {
        RichMediaAdResponse response = (RichMediaAdResponse) o;
        // Any error from the steps before switchIfError is swapped for a GENERIC builder error
        // before doOnError sees it, so the logged throwable is the wrapped one, not the original.
        return buildChain.webViewProvider.createWebView(response.a_4, somaApiContext.getApiAdRequest())
                .map(new RichMediaAdObjectBuilder(buildChain, somaApiContext, response))
                .map(new PresenterBuildFunction(buildChain))
                .switchIfError(GenericBuildErrorFunction.INSTANCE)
                .doOnError(new BuildErrorLogger(buildChain));
    }
}
