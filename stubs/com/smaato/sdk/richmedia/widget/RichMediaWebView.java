// A plain stand-in for the smaato SDK's MRAID web view: it keeps the HTML it is given and, when a
// callback is set, reports the load (an empty page fails).
package com.smaato.sdk.richmedia.widget;

import com.smaato.sdk.richmedia.mraid.dataprovider.MraidEnvironmentProperties;

public class RichMediaWebView {

    public String content;
    public MraidEnvironmentProperties properties;

    public void loadData(String content, MraidEnvironmentProperties properties) {
        this.content = content;
        this.properties = properties;
    }

    public void setCallback(Callback callback) {
        if (content == null || content.isEmpty()) {
            callback.onWebViewLoadError();
        } else {
            callback.onWebViewLoaded();
        }
    }

    public interface Callback {
        void onWebViewLoaded();

        void onWebViewLoadError();
    }
}
