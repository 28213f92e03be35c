/*
 * Gives a lazy flow that builds a rich media web view for an ad's HTML and request. The actual
 * creation is handed to WebViewLoader with this provider as its source of context and factory.
 */
package app.richmedia.ad.callbacks;

import android.content.Context;

import com.smaato.sdk.core.api.ApiAdRequest;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.flow.Flow;
import com.smaato.sdk.richmedia.mraid.RichMediaWebViewFactory;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.util.Schedulers;

public final class RichMediaWebViewProvider implements WebViewProvider {

    public final Context context;
    public final Schedulers schedulers;

    public final RichMediaWebViewFactory webViewFactory;

    public RichMediaWebViewProvider(Context context, Schedulers schedulers, RichMediaWebViewFactory webViewFactory) {
        // All three dependencies are checked at construction, so a missing one fails here and not
        // when a web view is first requested.
        this.context = Objects.requireNonNull(context);
        this.schedulers = Objects.requireNonNull(schedulers);
        this.webViewFactory = Objects.requireNonNull(webViewFactory);
    }

    /**
     * Each call makes a new flow with its own WebViewLoader holding this provider, the request and
     * the HTML.
     */
    @Override
    public Flow<RichMediaWebView> createWebView(String html, ApiAdRequest request) {
        // The web view has to be created on the main thread
        return Flow.create(new WebViewLoader(this, request, html))
                .subscribeOn(schedulers.main());
    }
}
