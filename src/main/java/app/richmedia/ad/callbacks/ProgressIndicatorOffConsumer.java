/*
 * Stateless consumer that hides a content view's progress indicator.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;

public final class ProgressIndicatorOffConsumer implements Consumer<RichMediaAdContentView> {

    /**
     * Has no fields, so one instance serves every caller, as InvalidUrlHandler uses it.
     */
    public static final ProgressIndicatorOffConsumer INSTANCE = new ProgressIndicatorOffConsumer();

    @Override
    public void accept(RichMediaAdContentView view) {
        view.showProgressIndicator(false);
    }
}
