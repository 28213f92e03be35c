/*
 * Tests the app start: SplashActivity's version check, network check, emulator and cloned-install
 * checks, and its automatic sign-in, each against the in-process BackendServer. The class also
 * holds helpers used by other test classes. account registers a new user, await pumps the main
 * looper until a condition holds or 10 s pass, next waits for and returns the next started
 * activity, and dialog returns the latest showing dialog. signedIn writes preferences so that
 * SplashActivity takes its automatic sign-in path. Tests that change server behaviour, through the
 * version property or removed routes, restore it afterwards.
 */
package com.galnerix.giftdany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.BackendServer;
import server.Store;

/** The start (ApplicationClass, SplashActivity's checks and automatic sign-in) against the stand-in server
 *  (Conscrypt off: the in-process server's JDK TLS does not start under it). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @After
    public void currentVersion() {
        // Runs after every test, so the raised version set by oldVersionMustUpdate does not force
        // an update on the tests that follow.
        System.clearProperty("giftdany.server.version");
    }

    /** A new account on the server */
    static Map<String, Object> account() {
        String name = "u" + System.nanoTime() % 100000000;
        // The returned map is the server's stored record. Tests read "email" and "user_id" from
        // it, and see fields the server writes later, such as "token".
        return Store.register(name, name + "@mail.com", "secret1", "device");
    }

    /** Runs the main looper (its clock too) until done holds, at most 10 s */
    static void await(BooleanSupplier done) {
        // The deadline is wall-clock time: 10 s of real time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idleFor moves the looper clock forward by 100 ms and runs the messages that fall
            // due, so a 2 s postDelayed step takes about 20 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The real 20 ms sleep gives the server thread and background work time to answer
                // before the condition is checked again.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // await declares no checked exceptions, so an interrupt fails the test instead.
                throw new AssertionError(e);
            }
        }
    }

    /** The class name of the next activity a started, after waiting for it */
    static String next(Activity a) {
        // A one-element array, because the lambda cannot assign to a local variable.
        Intent[] next = new Intent[1];
        // Robolectric's getNextStartedActivity removes the intent it returns. Each call to next
        // therefore reports a later start, and a null afterwards means nothing more was started.
        await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        // An intent without a component, such as a view intent for a market URI, is reported by
        // its data string instead of a class name.
        return next[0].getComponent() == null ? next[0].getDataString() : next[0].getComponent().getClassName();
    }

    static Dialog dialog() {
        // Requiring isShowing keeps an earlier, already dismissed dialog from ending the wait.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Stores what sign-in stores for the account */
    static void signedIn(Map<String, Object> account, String password) {
        // The password goes under the Base64 form of "userpassword", with a Base64 value. commit
        // writes synchronously, so a SplashActivity built next reads these values.
        RuntimeEnvironment.getApplication().getSharedPreferences("giftdany", Context.MODE_PRIVATE).edit()
                .putString("UserId", (String) account.get("user_id")).putString("Email", (String) account.get("email"))
                .putString(Base64.encodeToString("userpassword".getBytes(), Base64.DEFAULT), Base64.encodeToString(password.getBytes(), Base64.DEFAULT))
                .commit();
    }

    @Test
    public void signedInUserStartsAtHome() {
        // Checks that Robolectric created the manifest's application class, ApplicationClass.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationClass);
        signedIn(account(), "secret1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), next(splash));
        // The splash finishes once it has handed over to MainActivity.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void wrongStoredPasswordGoesToSignIn() {
        // The stored password differs from the server's "secret1", so the automatic sign-in fails
        // and login is opened.
        signedIn(account(), "changed");
        assertEquals(login.class.getName(), next(Robolectric.buildActivity(SplashActivity.class).setup().get()));
    }

    @Test
    public void oldVersionMustUpdate() {
        // The server reports this property as the current version. One above
        // BuildConfig.VERSION_CODE makes the installed app out of date.
        System.setProperty("giftdany.server.version", String.valueOf(BuildConfig.VERSION_CODE + 1));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog update = dialog();
        assertEquals(splash.getString(R.string.update_text), ((TextView) update.findViewById(R.id.username)).getText().toString());
        update.findViewById(R.id.ok).performClick();
        // ok opens the store page for this package and finishes the splash. The null that follows
        // shows that no other screen was also started.
        assertEquals("market://details?id=com.galnerix.giftdany", next(splash));
        assertTrue(splash.isFinishing());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        SplashActivity other = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On a second splash, iptal closes it without starting anything.
        dialog().findViewById(R.id.iptal).performClick();
        assertTrue(other.isFinishing());
        assertEquals(null, shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void noNetworkOffersRetryAndClose() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the splash see the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog box = dialog();
        assertEquals(app.getString(R.string.nonet), ((TextView) box.findViewById(R.id.username)).getText().toString());
        box.findViewById(R.id.ok).performClick();
        // ok restarts SplashActivity, and iptal on the same box then finishes the old one.
        assertEquals(SplashActivity.class.getName(), next(splash));
        box.findViewById(R.id.iptal).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void clonedInstallFoundAfterTheVersionCheckIsNotSignedIn() {
        signedIn(account(), "secret1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The files folder's path now has more dots than allowed, as a cloned install's has
        splash.maxAllowedDots = 0;
        assertEquals(Emuletor.class.getName(), next(splash));
        // After pending work and 2 s of looper time, no further screen, such as the automatic
        // sign-in's MainActivity, may follow Emuletor.
        MagazaTest.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void unansweredRequestsLeaveTheSplash() {
        // No answer to the version check: says so and closes
        BackendServer.Handler version = BackendServer.ROUTES.remove("/GiftDany/guncel.php");
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            await(splash::isFinishing);
            // The splash closes on its own and shows the nonet toast.
            assertEquals(splash.getString(R.string.nonet), ShadowToast.getTextOfLatestToast());
        } finally {
            BackendServer.ROUTES.put("/GiftDany/guncel.php", version);
        }
        // No answer to the automatic sign-in: to sign-in
        signedIn(account(), "secret1");
        // Without getsplash.php the automatic sign-in gets no answer, so the splash falls back to
        // login.
        BackendServer.Handler signIn = BackendServer.ROUTES.remove("/GiftDany/getsplash.php");
        try {
            assertEquals(login.class.getName(), next(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        } finally {
            BackendServer.ROUTES.put("/GiftDany/getsplash.php", signIn);
        }
    }

    @Test
    public void emulatorGoesToEmuletor() {
        // Installing a package with this name is enough for SplashActivity to send the user to
        // Emuletor.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(
                new android.content.pm.PackageInfo() {{ packageName = "com.bluestacks"; }});
        assertEquals(Emuletor.class.getName(), next(Robolectric.buildActivity(SplashActivity.class).setup().get()));
    }
}
