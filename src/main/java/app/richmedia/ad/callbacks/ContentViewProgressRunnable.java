/*
 * Hands a ProgressHider built for the content view to Threads.runOnUi, so its work on the view
 * goes through the UI thread helper instead of running on the caller's thread.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;

public final class ContentViewProgressRunnable implements Runnable {

    public final RichMediaAdContentView contentView;

    public ContentViewProgressRunnable(RichMediaAdContentView richMediaAdContentView) {
        this.contentView = richMediaAdContentView;
    }

    @Override
    public final void run() {
        Threads.runOnUi(new ProgressHider(this.contentView));
    }
}
