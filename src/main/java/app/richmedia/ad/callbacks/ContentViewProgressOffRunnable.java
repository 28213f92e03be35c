package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;

public final class ContentViewProgressOffRunnable implements Runnable {

    public final RichMediaAdContentView contentView;

    public ContentViewProgressOffRunnable(RichMediaAdContentView richMediaAdContentView) {
        this.contentView = richMediaAdContentView;
    }

    @Override
    public final void run() {
        // Only posts the task; the progress is hidden later on the UI thread, not before run()
        // returns.
        Threads.runOnUi(new HideProgressRunnable(this.contentView));
    }
}
