/*
 * Hides the progress indicator of the given content view when run.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;

public final class ProgressHider implements Runnable {

    public final RichMediaAdContentView contentView;

    public ProgressHider(RichMediaAdContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    public void run() {
        // Runs on whatever thread calls it; ContentViewUiPoster is what puts it on the UI thread.
        contentView.showProgressIndicator(false);
    }
}
