/*
 * Stateless consumer that switches off the progress indicator of the content view it receives,
 * directly on the calling thread; one shared INSTANCE serves all callers.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;

public final class HideProgressConsumer implements Consumer {

    public static final HideProgressConsumer INSTANCE = new HideProgressConsumer();

    @Override
    public final void accept(Object o) {
        ((RichMediaAdContentView) o).showProgressIndicator(false);
    }
}
