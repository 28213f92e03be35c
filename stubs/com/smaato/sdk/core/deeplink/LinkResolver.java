// A plain stand-in for the smaato SDK's link resolver: an http(s) URL with a host can be launched.
package com.smaato.sdk.core.deeplink;

import android.net.Uri;
import android.text.TextUtils;

public class LinkResolver {

    /** Returns a launcher for the URL, or null when the URL cannot be opened. */
    public UrlLauncher resolve(String url) {
        Uri uri = Uri.parse(url);
        boolean web = "http".equals(uri.getScheme()) || "https".equals(uri.getScheme());
        return web && !TextUtils.isEmpty(uri.getHost()) ? new UrlLauncher(url) : null;
    }
}
