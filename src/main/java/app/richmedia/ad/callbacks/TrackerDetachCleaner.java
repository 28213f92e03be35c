/*
 * On detach, clears the presenter's visibility tracker reference and destroys the tracker.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.ad.tracker.RichMediaVisibilityTracker;

public final class TrackerDetachCleaner implements Consumer<RichMediaVisibilityTracker> {

    public final InterstitialPresenter.AttachStateListener holder;

    public TrackerDetachCleaner(InterstitialPresenter.AttachStateListener holder) {
        this.holder = holder;
    }

    @Override
    public void accept(RichMediaVisibilityTracker tracker) {
        // The reference is cleared first, so the presenter no longer hands out a tracker that is
        // about to be destroyed.
        this.holder.presenter.visibilityTrackerRef.set(null);
        tracker.destroy();
    }
}
