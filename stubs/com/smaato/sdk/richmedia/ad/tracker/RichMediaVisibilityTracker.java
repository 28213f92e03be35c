// A plain stand-in for the smaato SDK's visibility tracker: once started, it checks on the view's
// thread (after the view is attached) whether the view is shown, again every 200 ms until it is,
// and then tells its listener once.
package com.smaato.sdk.richmedia.ad.tracker;

import android.view.View;

public class RichMediaVisibilityTracker implements Runnable {

    public final View view;
    public final VisibilityTrackerListener listener;
    public boolean destroyed;

    public RichMediaVisibilityTracker(View view, VisibilityTrackerListener listener) {
        this.view = view;
        this.listener = listener;
    }

    public void startTracking() {
        view.post(this);
    }

    @Override
    public void run() {
        if (destroyed) {
            return;
        }
        if (view.isShown()) {
            listener.onVisibilityHappen();
        } else {
            view.postDelayed(this, 200);
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
