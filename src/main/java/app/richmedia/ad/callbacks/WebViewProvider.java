package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.api.ApiAdRequest;
import com.smaato.sdk.flow.Flow;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;

/**
 * Gives a flow that emits a web view with the ad's HTML loaded.
 */
public interface WebViewProvider {
    Flow<RichMediaWebView> createWebView(String html, ApiAdRequest request);
}
