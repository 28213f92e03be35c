// A plain stand-in for the smaato SDK's visibility tracker factory.
package com.smaato.sdk.richmedia.ad.tracker;

import android.view.View;

public class RichMediaVisibilityTrackerCreator {

    public RichMediaVisibilityTracker createTracker(View view, VisibilityTrackerListener listener) {
        return new RichMediaVisibilityTracker(view, listener);
    }
}
