/*
 * Launches the url for a content view using the view's context, giving the launcher one runnable
 * that hides the progress through the UI thread and one that runs a ProgressHider there.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.deeplink.UrlLauncher;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;

public final class UrlClickConsumer implements Consumer {

    public final UrlLauncher urlLauncher;

    public UrlClickConsumer(UrlLauncher urlLauncher) {
        this.urlLauncher = urlLauncher;
    }

    @Override
    public final void accept(Object o) {
        RichMediaAdContentView view = (RichMediaAdContentView) o;
        this.urlLauncher.launchUrl(view.getContext(), new ContentViewHideProgressRunnable(view), new ContentViewProgressRunnable(view));
    }
}
