/*
 * Launches the url for a content view using the view's context, passing
 * ContentViewProgressOffRunnable, which posts hiding of the progress indicator to the UI thread,
 * and a ContentViewUiPoster built on the same view.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.deeplink.UrlLauncher;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;

public final class UrlLaunchConsumer implements Consumer {

    public final UrlLauncher urlLauncher;

    public UrlLaunchConsumer(UrlLauncher urlLauncher) {
        this.urlLauncher = urlLauncher;
    }

    @Override
    public final void accept(Object o) {
        RichMediaAdContentView view = (RichMediaAdContentView) o;
        this.urlLauncher.launchUrl(view.getContext(), new ContentViewProgressOffRunnable(view), new ContentViewUiPoster(view));
    }
}
