// A plain stand-in for the smaato SDK's cache of loaded web views, keyed by the ad's web view key.
package com.smaato.sdk.richmedia.ad;

import com.smaato.sdk.richmedia.widget.RichMediaWebView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class LoadedWebViewCache {

    public final Map<String, a> entries = new HashMap<>();

    public void save(String key, a entry) {
        entries.put(key, entry);
    }

    /** A loaded web view and the ad object it was loaded for. */
    public static class a {

        public final RichMediaWebView webView;
        public final WeakReference<RichMediaAdObject> adObject;

        public a(RichMediaWebView webView, WeakReference<RichMediaAdObject> adObject) {
            this.webView = webView;
            this.adObject = adObject;
        }
    }
}
