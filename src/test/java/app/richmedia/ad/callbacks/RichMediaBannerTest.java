/*
 * Exercises the banner ad controller end to end under Robolectric. setUp registers the example DI
 * module and the module's banner presenter function, builds the presenter through
 * AdPresenterBuildChain from the sample ad, then attaches a listener and shows the content view in
 * an activity. The listener is a dynamic proxy that records the name of every callback it
 * receives, so tests compare lists of heard names, while beacons reads the URLs the BeaconTracker
 * has sent. The idle and logged helpers come from RichMediaInterstitialTest.
 */
package app.richmedia.ad.callbacks;

import static app.richmedia.RichMediaExample.AD;
import static app.richmedia.RichMediaExample.MODULE;
import static app.richmedia.ad.callbacks.RichMediaInterstitialTest.idle;
import static app.richmedia.ad.callbacks.RichMediaInterstitialTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import app.richmedia.RichMediaExample;

import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.AdPresenterBuilder;
import com.smaato.sdk.core.ad.AdPresenterBuilderException;
import com.smaato.sdk.core.ad.AdStateMachine;
import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.analytics.Analytics;
import com.smaato.sdk.core.api.ApiAdRequest;
import com.smaato.sdk.core.api.ApiAdResponse;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.framework.SomaApiContext;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.trackers.BeaconTracker;
import com.smaato.sdk.richmedia.ad.DiRichMediaAdLayer;
import com.smaato.sdk.richmedia.ad.LoadedWebViewCache;
import com.smaato.sdk.richmedia.ad.RichMediaAdResponseParser;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RichMediaBannerTest {

    final List<String> heard = new ArrayList<>();
    /**
     * The proxy covers every listener method without writing each one: each call adds its method
     * name to heard and returns null.
     */
    final BannerAdPresenter.Listener listener = (BannerAdPresenter.Listener) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[]{BannerAdPresenter.Listener.class},
            (proxy, method, args) -> {
                heard.add(method.getName());
                return null;
            });
    DiConstructor dc;
    BannerAdController banner;
    RichMediaAdContentView view;

    // Builds a banner through the build chain with the module's banner presenter function
    @Before
    public void setUp() {
        dc = RichMediaExample.register(RuntimeEnvironment.getApplication());
        // Registered under MODULE so the chain below fetches the banner function by the same name.
        dc.register(MODULE, BannerPresenterFunction.class, new BannerPresenterFunctionFactory(MODULE));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdPresenterBuildChain chain = new AdPresenterBuildChain(dc.get(Logger.class), new RichMediaAdResponseParser(),
                dc.get(RichMediaWebViewProvider.class), dc.get(LoadedWebViewCache.class),
                dc.get(MODULE, DiRichMediaAdLayer.a.class), dc.get(MODULE, BannerPresenterFunction.class));
        // On success the callback stores the controller in banner; the error callback does
        // nothing.
        chain.buildAdPresenter(new SomaApiContext(new ApiAdRequest(), new ApiAdResponse(AD.getBytes(), "UTF-8", "s")), new AdPresenterBuilder.Listener() {
            @Override
            public void onAdPresenterBuildSuccess(AdPresenterBuilder builder, AdPresenter adPresenter) {
                banner = (BannerAdController) adPresenter;
            }

            @Override
            public void onAdPresenterBuildError(AdPresenterBuilder builder, AdPresenterBuilderException error) {
            }
        });
        // Draining the main looper lets the build finish and the success callback set banner
        // before it is used below.
        idle();
        // The listener is set before the view is shown, so the impression fired on showing reaches
        // it.
        banner.setListener(listener);
        view = banner.getAdContentView(activity);
        activity.setContentView(view);
        // The second drain runs the work queued by attaching the view, after which onAdImpressed
        // has been heard.
        idle();
    }

    List<String> beacons() {
        return dc.get(BeaconTracker.class).sentUrls;
    }

    @Test
    public void stateListenersReportImpressionClickAndLeaveOnDelete() {
        assertEquals(Arrays.asList("onAdImpressed"), heard);
        assertEquals(1, dc.get(Analytics.class).getWebViewTracker().impressions);
        // A click opens the landing URL as the next started activity, hides the progress bar and
        // sends the click beacon after the impression beacon.
        banner.bannerHolder.onUrlClicked("https://landing.example/offer");
        idle();
        assertEquals("https://landing.example/offer", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertEquals(View.GONE, view.progressBar.getVisibility());
        assertEquals(Arrays.asList("https://track.example/impression", "https://track.example/click"), beacons());
        assertEquals(Arrays.asList("onAdImpressed", "onAdClicked"), heard);

        // destroy moves the machine to TO_BE_DELETED, removes the state listener from the
        // interactor's machine, clears the content view reference and empties the view.
        banner.destroy();
        assertEquals(AdStateMachine.State.TO_BE_DELETED, banner.stateMachine.getCurrentState());
        assertFalse(banner.adInteractor.stateMachine.listeners.contains(banner.stateListener));
        assertNull(banner.contentViewRef.get());
        assertEquals(0, view.getChildCount());
    }

    @Test
    public void failedLaunchHidesProgress() {
        // checkActivities makes starting an activity with no matching handler fail, so the click
        // cannot open the URL, yet the progress bar must still be hidden.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        banner.bannerHolder.onUrlClicked("https://landing.example/offer");
        idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(View.GONE, view.progressBar.getVisibility());
    }

    @Test
    public void bannerNotifiersReachTheListener() {
        // Each notifier leads to one listener callback, heard in call order; idle drains any
        // queued work before the TTL event.
        banner.bannerHolder.onAdExpanded();
        banner.bannerHolder.onAdError();
        banner.holder.onAdUnload();
        idle();
        // Firing EXPIRE_TTL on the interactor directly yields onTTLExpired as the last callback.
        banner.adInteractor.onEvent(AdStateMachine.Event.EXPIRE_TTL);
        assertEquals(Arrays.asList("onAdImpressed", "onAdExpanded", "onAdError", "onAdUnload", "onTTLExpired"), heard);
    }

    @Test
    public void invalidUrlIsLoggedHidesProgressAndReportsError() {
        // This URL is treated as invalid: it is logged, the progress bar is hidden and onAdError
        // follows the impression.
        banner.bannerHolder.onUrlClicked("mailto:");
        idle();
        assertTrue(logged("The url seems to be invalid"));
        assertEquals(View.GONE, view.progressBar.getVisibility());
        assertEquals(Arrays.asList("onAdImpressed", "onAdError"), heard);
    }
}
