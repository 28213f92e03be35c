/*
 * Turns a created web view plus the parsed response into a RichMediaAdObject, and stores the view
 * in the loaded web view cache keyed by the session id so it can be found later by that key.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.framework.SomaApiContext;
import com.smaato.sdk.flow.Function1;
import com.smaato.sdk.richmedia.ad.LoadedWebViewCache;
import com.smaato.sdk.richmedia.ad.RichMediaAdObject;
import com.smaato.sdk.richmedia.ad.RichMediaAdResponse;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;

import java.lang.ref.WeakReference;

public final class RichMediaAdObjectBuilder implements Function1 {

    public final RichMediaAdResponse response;
    public final AdPresenterBuildChain buildChain;
    public final SomaApiContext somaApiContext;

    public RichMediaAdObjectBuilder(AdPresenterBuildChain adPresenterBuildChain, SomaApiContext somaApiContext, RichMediaAdResponse richMediaAdResponse) {
        this.buildChain = adPresenterBuildChain;
        this.somaApiContext = somaApiContext;
        this.response = richMediaAdResponse;
    }

    @Override
    public final Object apply(Object o) {
        RichMediaWebView view = (RichMediaWebView) o;
        // The session id serves both as the object's web view key and as the cache key, tying the
        // cached view to this ad object.
        String sessionId = somaApiContext.getApiAdResponse().getSessionId();
        RichMediaAdObject object = new RichMediaAdObject.Builder().setSomaApiContext(somaApiContext).setWidth(response.b).setHeight(response.c)
                .setContent(response.a_4).setClickTrackingUrls(response.e).setImpressionTrackingUrls(response.d).setExtensions(response.f)
                .setWebViewKey(sessionId).build();
        // The cache holds the ad object only through a WeakReference, so the cache entry alone
        // doesn't keep the object alive; the returned reference must.
        buildChain.loadedWebViewCache.save(sessionId, new LoadedWebViewCache.a(view, new WeakReference<>(object)));
        return object;
    }
}
