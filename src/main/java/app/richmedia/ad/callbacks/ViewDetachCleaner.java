/*
 * On detach, clears the presenter's attached views and destroys the content view.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;

public final class ViewDetachCleaner implements Consumer<RichMediaAdContentView> {

    public final InterstitialPresenter.AttachStateListener holder;

    public ViewDetachCleaner(InterstitialPresenter.AttachStateListener holder) {
        this.holder = holder;
    }

    @Override
    public void accept(RichMediaAdContentView richMediaAdContentView) {
        // The list is emptied before destroy, so the presenter never keeps a view that has been
        // torn down.
        this.holder.presenter.attachedViews.clear();
        richMediaAdContentView.destroy();
    }
}
