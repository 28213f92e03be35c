/*
 * Sits between a rich media interactor and a banner listener: the constructor hooks itself into
 * the interactor and starts it with INITIALISE. getAdContentView creates the view, marks the ad on
 * screen and starts visibility tracking, and destroy tears the view down and sends DESTROY.
 * BannerHolder and Holder forward events from inside the view to the listener through small
 * consumer and runnable objects. The listener and view are held weakly, so once one is collected
 * it is simply not told or shown anything.
 */
package app.richmedia.ad.callbacks;

import android.content.Context;

import com.smaato.sdk.core.ad.AdInteractor;
import com.smaato.sdk.core.ad.AdStateMachine;
import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.analytics.WebViewViewabilityTracker;
import com.smaato.sdk.core.appbgdetection.AppBackgroundDetector;
import com.smaato.sdk.core.deeplink.UrlLauncher;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.StateMachine;
import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.richmedia.ad.RichMediaAdInteractor;
import com.smaato.sdk.richmedia.ad.tracker.RichMediaVisibilityTrackerCreator;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;

import java.lang.ref.WeakReference;

/**
 * Presents a rich media banner: hands out its view, feeds the ad's events into the interactor and
 * tells the listener about impression, click, expansion, unload, TTL expiry and errors.
 */
public final class BannerAdController implements BannerAdPresenter, RichMediaAdInteractor.Callback {

    public final Logger logger;
    public final RichMediaAdInteractor adInteractor;
    /**
     * Taken from the interactor rather than created here, so it is the interactor's own state
     * machine.
     */
    public final StateMachine<AdStateMachine.Event, AdStateMachine.State> stateMachine;
    public final RichMediaVisibilityTrackerCreator trackerCreator;
    public final AppBackgroundDetector backgroundDetector;
    public final StateMachine.Listener stateListener;
    public final BannerHolder bannerHolder = new BannerHolder(this);
    public final Holder holder = new Holder(this);
    /**
     * Starts as an empty reference rather than null, so get() can run before setListener and just
     * returns null.
     */
    public WeakReference<BannerAdPresenter.Listener> listenerRef = new WeakReference<>(null);
    public WeakReference<RichMediaAdContentView> contentViewRef = new WeakReference<>(null);

    public BannerAdController(Logger logger, RichMediaAdInteractor adInteractor, RichMediaVisibilityTrackerCreator trackerCreator, AppBackgroundDetector backgroundDetector, WebViewViewabilityTracker viewabilityTracker) {
        this.logger = logger;
        this.adInteractor = adInteractor;
        this.stateMachine = adInteractor.stateMachine;
        this.trackerCreator = trackerCreator;
        this.backgroundDetector = backgroundDetector;
        this.stateListener = new PresenterStateListener(this, viewabilityTracker, adInteractor, logger);
        // The hooks are set before INITIALISE is sent, so the state listener is already registered
        // when the first event fires.
        adInteractor.addStateListener(stateListener);
        adInteractor.f = this;
        adInteractor.ttlListener = new TtlListenerImpl(this);
        adInteractor.onEvent(AdStateMachine.Event.INITIALISE);
    }

    public void setListener(BannerAdPresenter.Listener listener) {
        // Replacing the reference drops any earlier listener; passing null stops later
        // notifications.
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * Makes the banner's view; the ad counts as on screen, and an impression is sent once the view
     * is shown.
     */
    public RichMediaAdContentView getAdContentView(Context context) {
        RichMediaAdContentView view = new RichMediaAdContentView(context);
        // A second call makes a new view and the reference then points only at it, so destroy
        // reaches only the latest view.
        contentViewRef = new WeakReference<>(view);
        adInteractor.onEvent(AdStateMachine.Event.ADDED_ON_SCREEN);
        // The tracker is started at once and not kept, so nothing in this class stops it later.
        trackerCreator.createTracker(view, new ImpressionVisibilityListener(this)).startTracking();
        return view;
    }

    public void destroy() {
        // The view is destroyed only if it is still reachable; DESTROY goes to the interactor
        // either way.
        Objects.onNotNull(contentViewRef.get(), new ViewDestroyConsumer(this));
        adInteractor.onEvent(AdStateMachine.Event.DESTROY);
    }

    @Override
    public void onImpressionTriggered() {
        // Without a live listener the impression is dropped, not queued.
        Objects.onNotNull(listenerRef.get(), new ImpressionConsumer(this));
    }

    /**
     * Takes what happens inside the banner's view: URL clicks, expansion and errors.
     */
    public static final class BannerHolder {

        public final BannerAdController controller;

        public BannerHolder(BannerAdController controller) {
            this.controller = controller;
        }

        // Shows the progress while the URL is resolved
        public void onUrlClicked(String url) {
            // The view may already be collected; the URL is still resolved, just without showing
            // progress.
            RichMediaAdContentView view = controller.contentViewRef.get();
            if (view != null) {
                view.showProgressIndicator(true);
            }
            controller.adInteractor.resolveClickUrl(url, new UrlResolveCallback(this));
        }

        public void onAdExpanded() {
            Objects.onNotNull(controller.listenerRef.get(), new BannerExpandedNotifier(this));
        }

        public void onAdError() {
            Objects.onNotNull(controller.listenerRef.get(), new BannerErrorNotifier(this));
        }

        /**
         * Opens a resolved URL, or reports an invalid one, on the UI thread.
         */
        public static final class UrlResolveCallback implements AdInteractor.UrlResolveListener {

            public final BannerHolder holder;

            public UrlResolveCallback(BannerHolder holder) {
                this.holder = holder;
            }

            @Override
            public void onSuccess(UrlLauncher urlLauncher) {
                // Both outcomes go through Threads.runOnUi, so the follow-up runs on the UI thread
                // whichever thread resolved the URL.
                Threads.runOnUi(new ClickResolveTask(this, urlLauncher));
            }

            @Override
            public void onError() {
                Threads.runOnUi(new InvalidUrlHandler(holder));
            }
        }
    }

    /**
     * Takes the creative's request to unload the ad; the listener hears of it on the UI thread.
     */
    public static final class Holder {

        public final BannerAdController controller;

        public Holder(BannerAdController controller) {
            this.controller = controller;
        }

        public void onAdUnload() {
            // The unload notice is routed through Threads.runOnUi so the listener is called on the
            // UI thread.
            Threads.runOnUi(new BannerUnloadRunnable(this));
        }
    }
}
