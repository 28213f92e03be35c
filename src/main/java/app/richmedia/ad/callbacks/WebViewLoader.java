/*
 * Starts loading ad content into a new rich media web view on behalf of a flow emitter; the
 * outcome reaches the emitter through a WebViewLoadCallback, not from invoke.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.api.ApiAdRequest;
import com.smaato.sdk.flow.Action1;
import com.smaato.sdk.flow.Emitter;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidEnvironmentProperties;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;

public final class WebViewLoader implements Action1 {

    public final ApiAdRequest apiAdRequest;
    public final String content;
    public final RichMediaWebViewProvider webViewProvider;

    public WebViewLoader(RichMediaWebViewProvider richMediaWebViewProvider, ApiAdRequest apiAdRequest, String str) {
        this.webViewProvider = richMediaWebViewProvider;
        this.apiAdRequest = apiAdRequest;
        this.content = str;
    }

    @Override
    public final void invoke(Object o) {
        Emitter emitter = (Emitter) o;
        // The environment properties carry the app's package name and the ad request, and go to
        // the view together with the content.
        MraidEnvironmentProperties properties = new MraidEnvironmentProperties.Builder(webViewProvider.context.getPackageName(), apiAdRequest).build();
        RichMediaWebView view = webViewProvider.webViewFactory.create(webViewProvider.context);
        view.loadData(content, properties);
        // invoke returns without emitting anything; the emitter is handed to the callback together
        // with the provider and the view.
        view.setCallback(new WebViewLoadCallback(webViewProvider, view, emitter));
    }
}
