/*
 * Forwards one RichMediaWebView's load outcome to a flow emitter. Success emits the same web view
 * instance the callback was built with. Failure emits an Exception with a fixed message and no
 * cause.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.flow.Emitter;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;

/**
 * Emits the web view once its content has loaded, or an error when loading failed.
 */
public final class WebViewLoadCallback implements RichMediaWebView.Callback {

    public final RichMediaWebViewProvider webViewProvider;
    public final RichMediaWebView webView;
    public final Emitter emitter;

    public WebViewLoadCallback(RichMediaWebViewProvider webViewProvider, RichMediaWebView webView, Emitter emitter) {
        this.webViewProvider = webViewProvider;
        this.webView = webView;
        this.emitter = emitter;
    }

    @Override
    public void onWebViewLoaded() {
        emitter.onNext(webView);
    }

    @Override
    public void onWebViewLoadError() {
        emitter.onError(new Exception("Failed to load the ad content in a web view"));
    }
}
