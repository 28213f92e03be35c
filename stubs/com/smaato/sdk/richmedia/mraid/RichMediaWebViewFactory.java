// A plain stand-in for the smaato SDK's web view factory.
package com.smaato.sdk.richmedia.mraid;

import android.content.Context;

import com.smaato.sdk.richmedia.widget.RichMediaWebView;

public class RichMediaWebViewFactory {

    public RichMediaWebView create(Context context) {
        return new RichMediaWebView();
    }
}
