// A plain stand-in for the smaato SDK's ad content view: a frame holding a progress indicator.
package com.smaato.sdk.richmedia.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class RichMediaAdContentView extends FrameLayout {

    public final ProgressBar progressBar;

    public RichMediaAdContentView(Context context) {
        super(context);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        addView(progressBar);
    }

    public void showProgressIndicator(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void destroy() {
        removeAllViews();
    }
}
