/*
 * Wires a DiConstructor by hand with what an interstitial rich-media presenter needs, builds one
 * from a fixed JSON response, then shows it in a Robolectric activity, clicks a URL in it, closes
 * it and prints what the listener, beacon tracker, analytics and state machine recorded. Shared
 * services are single objects captured by the register lambdas, so what run reads back through
 * dc.get is what the presenter used. Each step that may post work to the main looper is followed
 * by idle, so callbacks land before the next step looks at their effects.
 */
package app.richmedia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import app.richmedia.ad.callbacks.AdStateMachineFactory;
import app.richmedia.ad.callbacks.InterstitialPresenter;
import app.richmedia.ad.callbacks.InterstitialPresenterBuilder;
import app.richmedia.ad.callbacks.RichMediaInterstitialFactory;
import app.richmedia.ad.callbacks.RichMediaLayerFactory;
import app.richmedia.ad.callbacks.RichMediaWebViewProvider;

import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.AdPresenterBuilder;
import com.smaato.sdk.core.ad.AdPresenterBuilderException;
import com.smaato.sdk.core.ad.AdPresenterNameShaper;
import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.analytics.Analytics;
import com.smaato.sdk.core.api.ApiAdRequest;
import com.smaato.sdk.core.api.ApiAdResponse;
import com.smaato.sdk.core.appbgdetection.AppBackgroundDetector;
import com.smaato.sdk.core.deeplink.LinkResolver;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.framework.SomaApiContext;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.trackers.BeaconTracker;
import com.smaato.sdk.core.tracker.ImpressionDetector;
import com.smaato.sdk.core.util.OneTimeActionFactory;
import com.smaato.sdk.core.util.StateMachine;
import com.smaato.sdk.core.util.notifier.Timer;
import com.smaato.sdk.core.violationreporter.AdQualityViolationReporter;
import com.smaato.sdk.richmedia.ad.DiRichMediaAdLayer;
import com.smaato.sdk.richmedia.ad.LoadedWebViewCache;
import com.smaato.sdk.richmedia.ad.RichMediaAdResponseParser;
import com.smaato.sdk.richmedia.ad.tracker.RichMediaVisibilityTrackerCreator;
import com.smaato.sdk.richmedia.mraid.MraidConfigurator;
import com.smaato.sdk.richmedia.mraid.RichMediaWebViewFactory;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.util.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Rich-media ad callbacks: registers the factories in the container, builds an interstitial
 * presenter from an ad response, shows it, clicks a URL in it and closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class RichMediaExample {

    /**
     * The name the module's parser, trackers, state machine, layer and builder are registered
     * under; build looks the builder up by it, so both must use this same string.
     */
    public static final String MODULE = "RichMediaModuleInterfaceinterstitialRichMedia";
    /**
     * Response body handed to the builder as UTF-8 bytes: 320 by 480 rich-media content with one
     * impression tracker URL and one click tracker URL.
     */
    public static final String AD = "{\"richmedia\":{\"mediadata\":{\"content\":\"<div>Ad</div>\",\"w\":320,\"h\":480},"
            + "\"impressiontrackers\":[\"https://track.example/impression\"],\"clicktrackers\":[\"https://track.example/click\"]}}";

    /**
     * Names of the listener methods called, in call order.
     */
    public List<String> heard = new ArrayList<>();
    /**
     * Every Listener method records its name and returns null, which fits methods returning void
     * or an object; one returning a primitive would throw NullPointerException when the proxy
     * unboxes that null.
     */
    public InterstitialAdPresenter.Listener listener = (InterstitialAdPresenter.Listener) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[]{InterstitialAdPresenter.Listener.class},
            (proxy, method, args) -> {
                heard.add(method.getName());
                return null;
            });

    /** Registers what building an interstitial presenter needs; shared parts are handed out as one object. */
    public static DiConstructor register(Application app) {
        // Objects made before the register calls are captured by their lambdas, so each lookup of
        // those types yields that one instance; lambdas that call new make a fresh object each
        // time the container invokes them.
        DiConstructor dc = new DiConstructor();
        Logger logger = new Logger();
        BeaconTracker beaconTracker = new BeaconTracker();
        Analytics analytics = new Analytics();
        AppBackgroundDetector backgroundDetector = new AppBackgroundDetector(app);
        LoadedWebViewCache cache = new LoadedWebViewCache();
        AdPresenterNameShaper shaper = new AdPresenterNameShaper();
        dc.register(null, Logger.class, d -> logger);
        dc.register(null, BeaconTracker.class, d -> beaconTracker);
        dc.register(null, Analytics.class, d -> analytics);
        dc.register(null, AppBackgroundDetector.class, d -> backgroundDetector);
        dc.register(null, LoadedWebViewCache.class, d -> cache);
        dc.register(null, LinkResolver.class, d -> new LinkResolver());
        dc.register(null, AdQualityViolationReporter.class, d -> new AdQualityViolationReporter());
        dc.register(null, OneTimeActionFactory.class, d -> new OneTimeActionFactory());
        dc.register("RichMediaModuleInterfacebannerRichMedia", ImpressionDetector.class, d -> new ImpressionDetector());
        dc.register(null, RichMediaWebViewProvider.class, d -> new RichMediaWebViewProvider(app, new Schedulers(), new RichMediaWebViewFactory()));
        dc.register(MODULE, RichMediaAdResponseParser.class, d -> new RichMediaAdResponseParser());
        dc.register(MODULE, RichMediaVisibilityTrackerCreator.class, d -> new RichMediaVisibilityTrackerCreator());
        dc.register(MODULE, MraidConfigurator.class, d -> new MraidConfigurator());
        // Timer is keyed by the name the shaper forms from INTERSTITIAL and
        // InterstitialAdPresenter rather than by MODULE; the same shaper object is handed to the
        // interstitial factory below.
        dc.register(shaper.shapeName(AdFormat.INTERSTITIAL, InterstitialAdPresenter.class), Timer.class, d -> new Timer());
        // These three register ready-made factory objects rather than lambdas, the last two each
        // constructed with MODULE.
        dc.register(MODULE, StateMachine.class, AdStateMachineFactory.INSTANCE);
        dc.register(MODULE, DiRichMediaAdLayer.a.class, new RichMediaLayerFactory(MODULE));
        dc.register(MODULE, InterstitialPresenterBuilder.class, new RichMediaInterstitialFactory(MODULE, shaper));
        return dc;
    }

    /** Builds a presenter from a response body and runs the main looper until the listener is told. */
    public static Object build(DiConstructor dc, String body) {
        // A one-slot array lets the anonymous listener store into a local; it ends up holding the
        // presenter on success, the exception on error, or null if neither callback ran before
        // idle returned.
        Object[] result = new Object[1];
        SomaApiContext context = new SomaApiContext(new ApiAdRequest(), new ApiAdResponse(body.getBytes(StandardCharsets.UTF_8), "UTF-8", "session-1"));
        dc.get(MODULE, InterstitialPresenterBuilder.class).buildAdPresenter(context, new AdPresenterBuilder.Listener() {
            @Override
            public void onAdPresenterBuildSuccess(AdPresenterBuilder builder, AdPresenter adPresenter) {
                result[0] = adPresenter;
            }

            @Override
            public void onAdPresenterBuildError(AdPresenterBuilder builder, AdPresenterBuilderException error) {
                result[0] = error;
            }
        });
        // Runs whatever the builder posted to the main looper, so a callback delivered there has
        // fired before result[0] is read.
        shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        DiConstructor dc = register(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The cast expects a successful build: an error object would fail here with
        // ClassCastException, and a null result would fail at the print below with
        // NullPointerException.
        InterstitialPresenter presenter = (InterstitialPresenter) build(dc, AD);
        System.out.println("Built: " + presenter.getClass().getSimpleName());
        // Set before the view is shown, so callbacks from display, click and close all land in
        // heard.
        presenter.setListener(listener);

        // Showing the view puts the ad on screen; the tracker then sees it and an impression follows
        RichMediaAdContentView view = presenter.getAdContentView(activity);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        // The click goes straight to the presenter's click handler; the idle that follows runs
        // anything it posted, so a started activity is recorded before the next line reads it.
        presenter.clickHandler.onUrlClicked("https://landing.example/offer");
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the next recorded activity start from the application's shadow, or null when there
        // was none.
        Intent opened = shadowOf(app).getNextStartedActivity();
        presenter.close();
        ((ViewGroup) view.getParent()).removeView(view);

        System.out.println("Opened URL: " + (opened == null ? null : opened.getDataString()));
        System.out.println("Listener heard: " + heard);
        // dc.get hands back the instances captured in register, so these are the same tracker and
        // analytics objects the presenter reported to.
        System.out.println("Beacons sent: " + dc.get(BeaconTracker.class).sentUrls);
        System.out.println("Viewability impressions: " + dc.get(Analytics.class).getWebViewTracker().impressions);
        System.out.println("State: " + presenter.adInteractor.stateMachine.getCurrentState());
    }
}
