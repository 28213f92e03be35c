/*
 * Turns off the content view's progress indicator by handing a HideProgressRunnable to
 * Threads.runOnUi, so the view is reached through the UI thread helper, not on the calling thread.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;

public final class ContentViewHideProgressRunnable implements Runnable {

    public final RichMediaAdContentView contentView;

    public ContentViewHideProgressRunnable(RichMediaAdContentView richMediaAdContentView) {
        this.contentView = richMediaAdContentView;
    }

    @Override
    public final void run() {
        Threads.runOnUi(new HideProgressRunnable(this.contentView));
    }
}
