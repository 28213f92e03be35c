/*
 * Switches off the progress indicator of one captured content view when run, calling the view
 * directly; it is the task the progress runnables post through Threads.runOnUi.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;

public final class HideProgressRunnable implements Runnable {

    public final RichMediaAdContentView contentView;

    public HideProgressRunnable(RichMediaAdContentView richMediaAdContentView) {
        this.contentView = richMediaAdContentView;
    }

    @Override
    public final void run() {
        this.contentView.showProgressIndicator(false);
    }
}
