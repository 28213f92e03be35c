/*
 * Shows a rich media interstitial and turns its life cycle into interactor events. The constructor
 * gives the interactor an impression callback and a state listener, then sends INITIALISE.
 * getAdContentView makes the view and registers an AttachStateListener. On attach, that listener
 * sends ADDED_ON_SCREEN and starts a visibility tracker whose callback sends IMPRESSION; on
 * detach, it hands the tracker and the view to cleaners. URL clicks go through ClickHandler, which
 * asks the interactor to resolve the URL and runs the outcome on the UI thread. The listener and
 * the content view are held only through weak references.
 */
package app.richmedia.ad.callbacks;

import android.content.Context;
import android.view.View;

import com.smaato.sdk.core.ad.AdInteractor;
import com.smaato.sdk.core.ad.AdStateMachine;
import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.analytics.WebViewViewabilityTracker;
import com.smaato.sdk.core.appbgdetection.AppBackgroundDetector;
import com.smaato.sdk.core.deeplink.UrlLauncher;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.core.util.notifier.Timer;
import com.smaato.sdk.richmedia.ad.RichMediaAdInteractor;
import com.smaato.sdk.richmedia.ad.tracker.RichMediaVisibilityTracker;
import com.smaato.sdk.richmedia.ad.tracker.RichMediaVisibilityTrackerCreator;
import com.smaato.sdk.richmedia.mraid.MraidConfigurator;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Presents a rich media interstitial: hands out its view, feeds the ad's events into the
 * interactor and tells the listener about impression, click, close and errors.
 */
public final class InterstitialPresenter implements InterstitialAdPresenter {

    public final Logger logger;
    public final RichMediaAdInteractor adInteractor;
    public final RichMediaVisibilityTrackerCreator trackerCreator;
    public final Timer timer;
    public final AppBackgroundDetector appBackgroundDetector;
    public final MraidConfigurator mraidConfigurator;
    /**
     * Built while the presenter is still being constructed; it only stores the reference and uses
     * it when a click comes in.
     */
    public final ClickHandler clickHandler = new ClickHandler(this);
    /**
     * Holds the tracker from the latest attach; each attach replaces it, and detach reads it back
     * for cleanup.
     */
    public final AtomicReference<RichMediaVisibilityTracker> visibilityTrackerRef = new AtomicReference<>();
    /**
     * Each attach adds its view, so a view that is attached twice appears twice.
     */
    public final List<View> attachedViews = new ArrayList<>();
    /**
     * Starts empty, so get() gives null and onNotNull skips every notification until setListener
     * is called.
     */
    public WeakReference<InterstitialAdPresenter.Listener> listenerRef = new WeakReference<>(null);
    public WeakReference<RichMediaAdContentView> contentViewRef = new WeakReference<>(null);

    public InterstitialPresenter(Logger logger, RichMediaAdInteractor adInteractor, RichMediaVisibilityTrackerCreator trackerCreator, Timer timer, AppBackgroundDetector appBackgroundDetector, MraidConfigurator mraidConfigurator, WebViewViewabilityTracker viewabilityTracker) {
        this.logger = logger;
        this.adInteractor = adInteractor;
        this.trackerCreator = trackerCreator;
        this.timer = timer;
        this.appBackgroundDetector = appBackgroundDetector;
        this.mraidConfigurator = mraidConfigurator;
        // The viewability tracker is not kept as a field; only the callback built here holds it.
        adInteractor.f = new RichMediaImpressionCallback(this, viewabilityTracker);
        // A click that reaches the CLICKED state is told to the listener
        adInteractor.addStateListener((from, to, metadata) -> {
            // Only a transition into CLICKED notifies; the previous state and the metadata are
            // ignored, and nothing happens while the listener is null.
            if (to == AdStateMachine.State.CLICKED) {
                Objects.onNotNull(listenerRef.get(), new InterstitialClickNotifier(this));
            }
        });
        // Sent after the callback and the state listener are in place, so any transition it causes
        // already reaches them.
        adInteractor.onEvent(AdStateMachine.Event.INITIALISE);
    }

    public void setListener(InterstitialAdPresenter.Listener listener) {
        // Replaces the previous listener, which stops receiving events; passing null turns
        // notifications off.
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * Makes the interstitial's view; attaching it puts the ad on screen.
     */
    public RichMediaAdContentView getAdContentView(Context context) {
        RichMediaAdContentView view = new RichMediaAdContentView(context);
        // Only the newest view is kept, so a second call moves click progress indicators to the
        // newer view.
        contentViewRef = new WeakReference<>(view);
        view.addOnAttachStateChangeListener(new AttachStateListener(this));
        return view;
    }

    public void close() {
        // Does nothing when the listener is gone or was never set.
        Objects.onNotNull(listenerRef.get(), new InterstitialCloseConsumer(this));
    }

    /**
     * Takes URL clicks inside the interstitial's view.
     */
    public static final class ClickHandler {

        public final InterstitialPresenter presenter;

        public ClickHandler(InterstitialPresenter presenter) {
            this.presenter = presenter;
        }

        // Shows the progress while the URL is resolved
        public void onUrlClicked(String url) {
            // Null if getAdContentView was never called or the view has been collected; resolution
            // then runs without an indicator.
            RichMediaAdContentView view = presenter.contentViewRef.get();
            if (view != null) {
                view.showProgressIndicator(true);
            }
            // Resolution is asynchronous, and its outcome comes back through UrlResolveCallback.
            presenter.adInteractor.resolveClickUrl(url, new UrlResolveCallback(this));
        }

        /**
         * Opens a resolved URL, or reports an invalid one, on the UI thread.
         */
        public static final class UrlResolveCallback implements AdInteractor.UrlResolveListener {

            public final ClickHandler clickHandler;

            public UrlResolveCallback(ClickHandler clickHandler) {
                this.clickHandler = clickHandler;
            }

            @Override
            public void onSuccess(UrlLauncher urlLauncher) {
                // The callback may arrive off the main thread, so opening the URL is posted to the
                // UI thread.
                Threads.runOnUi(new UrlResolvedRunnable(this, urlLauncher));
            }

            @Override
            public void onError() {
                Threads.runOnUi(new InvalidUrlRunnable(clickHandler));
            }
        }
    }

    /**
     * Puts the ad on screen and watches for its impression while the view is attached; cleans up
     * the tracker and the view when it is detached.
     */
    public static final class AttachStateListener implements View.OnAttachStateChangeListener {

        public final InterstitialPresenter presenter;

        public AttachStateListener(InterstitialPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onViewAttachedToWindow(View view) {
            presenter.attachedViews.add(view);
            presenter.adInteractor.onEvent(AdStateMachine.Event.ADDED_ON_SCREEN);
            // The tracker's callback sends IMPRESSION once the tracker judges the view visible;
            // the interactor decides how repeated events are handled.
            RichMediaVisibilityTracker tracker = presenter.trackerCreator.createTracker(view,
                    () -> presenter.adInteractor.onEvent(AdStateMachine.Event.IMPRESSION));
            // Overwrites any earlier tracker, which can then no longer be reached for cleanup
            // through this reference.
            presenter.visibilityTrackerRef.set(tracker);
            tracker.startTracking();
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            // Skipped when no tracker was created, for example when the view was never attached.
            Objects.onNotNull(presenter.visibilityTrackerRef.get(), new TrackerDetachCleaner(this));
            // The cast holds because this listener is registered only in getAdContentView, on a
            // RichMediaAdContentView; any other view would throw ClassCastException.
            new ViewDetachCleaner(this).accept((RichMediaAdContentView) view);
        }
    }
}
