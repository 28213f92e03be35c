/*
 * Tears down a banner's content view: destroys the view, then clears the controller's reference to
 * it so later lookups find nothing and skip work on the destroyed view.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;

public final class ViewDestroyConsumer implements Consumer {

    public final BannerAdController controller;

    public ViewDestroyConsumer(BannerAdController controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(Object o) {
        RichMediaAdContentView view = (RichMediaAdContentView) o;
        view.destroy();
        this.controller.contentViewRef.clear();
    }
}
