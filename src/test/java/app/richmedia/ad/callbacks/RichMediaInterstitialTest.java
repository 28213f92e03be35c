/*
 * Exercises the rich media interstitial presenter under Robolectric: building it from an ad
 * response, showing it, clicking, closing and detaching its view. setUp registers the example
 * module and starts an activity; show builds the presenter, sets the example listener, puts the
 * content view into the activity and drains the main looper so the impression is seen. idle and
 * logged are static so RichMediaBannerTest reuses them. Listener callbacks are read from
 * example.heard and sent beacons from the BeaconTracker.
 */
package app.richmedia.ad.callbacks;

import static app.richmedia.RichMediaExample.AD;
import static app.richmedia.RichMediaExample.build;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.richmedia.RichMediaExample;

import com.smaato.sdk.core.ad.AdPresenterBuilder;
import com.smaato.sdk.core.ad.AdPresenterBuilderException;
import com.smaato.sdk.core.ad.AdStateMachine;
import com.smaato.sdk.core.analytics.Analytics;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.network.trackers.BeaconTracker;
import com.smaato.sdk.richmedia.ad.LoadedWebViewCache;
import com.smaato.sdk.richmedia.ad.tracker.RichMediaVisibilityTracker;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RichMediaInterstitialTest {

    static final String URL = "https://landing.example/offer";
    final RichMediaExample example = new RichMediaExample();
    DiConstructor dc;
    ActivityController<Activity> activity;
    InterstitialPresenter presenter;
    RichMediaAdContentView view;

    /**
     * Runs every task queued on the Robolectric main looper; the UI changes these tests check
     * appear only after it.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean logged(String start) {
        // Matches log lines under the AD tag by prefix, so a message may carry details after the
        // checked text.
        return ShadowLog.getLogsForTag("AD").stream().anyMatch(item -> item.msg.startsWith(start));
    }

    @Before
    public void setUp() {
        dc = RichMediaExample.register(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup();
    }

    // Builds the presenter, shows its view and runs until the impression is seen
    void show() {
        // build returns either the presenter or the build error, hence the casts here and in the
        // error tests.
        presenter = (InterstitialPresenter) build(dc, AD);
        presenter.setListener(example.listener);
        view = presenter.getAdContentView(activity.get());
        activity.get().setContentView(view);
        idle();
    }

    List<String> beacons() {
        return dc.get(BeaconTracker.class).sentUrls;
    }

    Intent opened() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void buildsPresenterAndCachesTheLoadedWebView() {
        presenter = (InterstitialPresenter) build(dc, AD);
        // Building caches the loaded web view under the session key, holding the same ad object as
        // the interactor, and leaves the machine in CREATED.
        LoadedWebViewCache.a cached = dc.get(LoadedWebViewCache.class).entries.get("session-1");
        assertEquals("<div>Ad</div>", cached.webView.content);
        assertEquals(presenter.adInteractor.getAdObject(), cached.adObject.get());
        assertEquals(AdStateMachine.State.CREATED, presenter.adInteractor.stateMachine.getCurrentState());
    }

    @Test
    public void invalidResponseIsLoggedAndReportedAsInvalidResponse() {
        AdPresenterBuilderException error = (AdPresenterBuilderException) build(dc, "<html>not json</html>");
        assertEquals(AdPresenterBuilder.Error.INVALID_RESPONSE, error.errorType);
        assertTrue(logged("Invalid AdResponse"));
    }

    @Test
    public void webViewLoadFailureIsLoggedAndReportedAsGeneric() {
        // Removing the markup from the sample makes the web view load fail, reported as GENERIC,
        // unlike the unparseable body above, which gives INVALID_RESPONSE.
        String empty = AD.replace("<div>Ad</div>", "");
        AdPresenterBuilderException error = (AdPresenterBuilderException) build(dc, empty);
        assertEquals(AdPresenterBuilder.Error.GENERIC, error.errorType);
        assertTrue(logged("Failed to build AdPresenter"));
    }

    @Test
    public void impressionClickAndCloseReachListenerAndBeacons() {
        show();
        assertEquals(Arrays.asList("onAdImpressed"), example.heard);
        assertEquals(Arrays.asList("https://track.example/impression"), beacons());
        assertEquals(1, dc.get(Analytics.class).getWebViewTracker().impressions);

        // The progress bar shows at once; idle then lets the URL open, the bar hide and the click
        // beacon follow the impression beacon.
        presenter.clickHandler.onUrlClicked(URL);
        assertEquals(View.VISIBLE, view.progressBar.getVisibility());
        idle();
        assertEquals(URL, opened().getDataString());
        assertEquals(View.GONE, view.progressBar.getVisibility());
        assertEquals("https://track.example/click", beacons().get(1));

        // Closing adds onClose after the click callback.
        presenter.close();
        assertEquals(Arrays.asList("onAdImpressed", "onAdClicked", "onClose"), example.heard);
    }

    @Test
    public void detachDestroysTrackerAndView() {
        show();
        RichMediaVisibilityTracker tracker = presenter.visibilityTrackerRef.get();
        // Removing the view from its parent detaches it, which destroys the visibility tracker,
        // clears its reference, empties attachedViews and removes the view's children.
        assertEquals(1, presenter.attachedViews.size());
        ((ViewGroup) view.getParent()).removeView(view);
        assertTrue(tracker.destroyed);
        assertNull(presenter.visibilityTrackerRef.get());
        assertTrue(presenter.attachedViews.isEmpty());
        assertEquals(0, view.getChildCount());
    }

    @Test
    public void invalidUrlIsLoggedHidesProgressAndReportsErrorThenClose() {
        show();
        // A malformed URL is logged, hides the progress bar, reports onAdError and then onClose,
        // and starts no activity.
        presenter.clickHandler.onUrlClicked("not a url");
        idle();
        assertTrue(logged("The url seems to be invalid"));
        assertEquals(View.GONE, view.progressBar.getVisibility());
        assertEquals(Arrays.asList("onAdImpressed", "onAdError", "onClose"), example.heard);
        assertNull(opened());
    }

    @Test
    public void clickInBackgroundOpensUrlButSendsNoClick() {
        show();
        // With the activity paused and stopped the URL still opens, but the click is logged as
        // skipped: the state stays IMPRESSED, only the impression beacon exists and no click
        // callback fires.
        activity.pause().stop();
        presenter.clickHandler.onUrlClicked(URL);
        idle();
        assertEquals(URL, opened().getDataString());
        assertTrue(logged("skipping click event"));
        assertEquals(AdStateMachine.State.IMPRESSED, presenter.adInteractor.stateMachine.getCurrentState());
        assertEquals(1, beacons().size());
        assertEquals(Arrays.asList("onAdImpressed"), example.heard);
    }
}
