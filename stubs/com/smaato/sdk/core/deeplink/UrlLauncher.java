// A plain stand-in for the smaato SDK's URL launcher: it starts a view intent for the URL.
package com.smaato.sdk.core.deeplink;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UrlLauncher {

    public final String url;

    public UrlLauncher(String url) {
        this.url = url;
    }

    public void launchUrl(Context context, Runnable onSuccess, Runnable onError) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            onError.run();
            return;
        }
        onSuccess.run();
    }
}
