/*
 * Posts a task to the UI thread that turns off the content view's progress indicator, so it can
 * run from a background thread.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;

public final class ContentViewUiPoster implements Runnable {

    public final RichMediaAdContentView contentView;

    public ContentViewUiPoster(RichMediaAdContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    public void run() {
        // Schedules the work and returns, so the indicator may still show when run returns.
        Threads.runOnUi(new ProgressHider(contentView));
    }
}
