package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.AdPresenterBuilder;
import com.smaato.sdk.core.api.ApiAdResponse;
import com.smaato.sdk.core.framework.SomaApiContext;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.fi.Function;
import com.smaato.sdk.flow.Flow;
import com.smaato.sdk.richmedia.ad.DiRichMediaAdLayer;
import com.smaato.sdk.richmedia.ad.LoadedWebViewCache;
import com.smaato.sdk.richmedia.ad.RichMediaAdInteractor;
import com.smaato.sdk.richmedia.ad.RichMediaAdResponseParser;

/**
 * Builds a presenter from an ad response: reads and parses the body, loads the content in a web
 * view, makes the ad object, its interactor and the presenter, and tells the listener the result.
 */
public class AdPresenterBuildChain implements AdPresenterBuilder {

    public final Logger logger;
    public final RichMediaAdResponseParser responseParser;
    public final WebViewProvider webViewProvider;
    public final LoadedWebViewCache loadedWebViewCache;
    public final DiRichMediaAdLayer.a interactorFactory;
    public final Function<RichMediaAdInteractor, AdPresenter> presenterFactory;

    public AdPresenterBuildChain(Logger logger, RichMediaAdResponseParser responseParser, WebViewProvider webViewProvider, LoadedWebViewCache loadedWebViewCache, DiRichMediaAdLayer.a interactorFactory, Function<RichMediaAdInteractor, AdPresenter> presenterFactory) {
        this.logger = logger;
        this.responseParser = responseParser;
        this.webViewProvider = webViewProvider;
        this.loadedWebViewCache = loadedWebViewCache;
        this.interactorFactory = interactorFactory;
        this.presenterFactory = presenterFactory;
    }

    public void buildAdPresenter(SomaApiContext somaApiContext, AdPresenterBuilder.Listener listener) {
        ApiAdResponse response = somaApiContext.getApiAdResponse();
        // A body that can't be read or parsed is logged and reported as INVALID_RESPONSE
        Flow.fromCallable(new ResponseBodyReader(response))
                .map(body -> responseParser.parseResponse((String) body))
                .doOnError(new InvalidResponseLogger(this, response))
                .switchIfError(InvalidResponseErrorFunction.INSTANCE)
                .flatMap(new PresenterBuildFlow(this, somaApiContext))
                .subscribe(new PresenterBuildSuccessAction(this, listener), new PresenterBuildErrorAction(this, listener));
    }
}
