/*
 * Drives the login activity through Robolectric against the in-process BackendServer, which is
 * started once before the class's tests. signIn builds a fresh login screen, fills the e-mail and
 * password fields and taps R.id.login2. The tests then use StartTest's await, next and dialog
 * helpers, which pump the main looper until a toast, a started activity or a showing dialog
 * appears, because server answers arrive asynchronously. Accounts come from StartTest.account, so
 * each test works on a newly registered user whose password is "secret1".
 */
package com.galnerix.giftdany;

import static com.galnerix.giftdany.StartTest.account;
import static com.galnerix.giftdany.StartTest.await;
import static com.galnerix.giftdany.StartTest.dialog;
import static com.galnerix.giftdany.StartTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.Store;

/** Sign in and forgot password, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignInTest {

    @BeforeClass
    public static void startServer() {
        // Runs once, before any test builds a login screen, so that requests made by the screen
        // have a server to reach.
        BackendServer.start();
    }

    /**
     * Returns at once without waiting. Checks that login makes without the server (empty fields)
     * can read the toast directly, while answers from the server need awaitToast.
     */
    static login signIn(String email, String password) {
        login screen = Robolectric.buildActivity(login.class).setup().get();
        ((EditText) screen.findViewById(R.id.email)).setText(email);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.login2).performClick();
        return screen;
    }

    static void awaitToast(login screen, int text) {
        // Polls the latest toast against the resource text until they match; StartTest.await fails
        // the test after 10 s.
        await(() -> screen.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signInStoresUserAndOpensHome() {
        Map<String, Object> account = account();
        // Sets a known ANDROID_ID so that the test can later check that "device-7" reached the
        // server with the sign-in.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        login screen = signIn((String) account.get("email"), "secret1");
        // next waits until login starts an activity and returns its class name, so MainActivity
        // here means the sign-in was accepted.
        assertEquals(MainActivity.class.getName(), next(screen));
        SharedPreferences prefs = screen.getSharedPreferences("giftdany", Context.MODE_PRIVATE);
        // The "giftdany" preferences must hold the server's user id, the e-mail and "en" under
        // "dil" after sign-in.
        assertEquals(account.get("user_id"), prefs.getString("UserId", ""));
        assertEquals(account.get("email"), prefs.getString("Email", ""));
        assertEquals("en", prefs.getString("dil", ""));
        // the server knows the device and the instance-id token it signed in with
        assertEquals("device-7", account.get("signin_device_id"));
        assertEquals(FirebaseInstanceId.getInstance().token, account.get("token"));
        // the e-mail and password are filled in on return
        login again = Robolectric.buildActivity(login.class).setup().get();
        assertEquals(account.get("email"), ((EditText) again.findViewById(R.id.email)).getText().toString());
        assertEquals("secret1", ((EditText) again.findViewById(R.id.password)).getText().toString());
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() {
        // An empty e-mail is refused before any request, so the toast is read without waiting.
        login screen = signIn("", "secret1");
        assertEquals(screen.getString(R.string.entermail), ShadowToast.getTextOfLatestToast());
        // A password of a single space is also refused, with R.string.mevcutşifre.
        screen = signIn("a@mail.com", " ");
        assertEquals(screen.getString(R.string.mevcutşifre), ShadowToast.getTextOfLatestToast());
        // A wrong password does reach the server, so its R.string.wronggiriş toast must be
        // awaited. Afterwards no activity has been started.
        screen = signIn((String) account().get("email"), "wrong1");
        awaitToast(screen, R.string.wronggiriş);
        assertEquals(null, org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void backAsksBeforeClosing() {
        login screen = Robolectric.buildActivity(login.class).setup().get();
        // Back opens a confirmation dialog instead of closing the screen.
        screen.onBackPressed();
        Dialog box = dialog();
        assertEquals(screen.getString(R.string.çıkış), ((TextView) box.findViewById(R.id.username)).getText().toString());
        // R.id.ok dismisses the box and keeps the screen open.
        box.findViewById(R.id.ok).performClick();
        assertTrue(!box.isShowing() && !screen.isFinishing());
        screen.onBackPressed();
        // dialog() returns the latest showing dialog, which here is the new box opened by the
        // second back press. R.id.iptal finishes the screen.
        dialog().findViewById(R.id.iptal).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void forgotPasswordMailsTheAccount() {
        Map<String, Object> account = account();
        login screen = Robolectric.buildActivity(login.class).setup().get();
        // Opens the forgot-password dialog. Pressing ok with no e-mail shows entermail at once and
        // leaves the same box open for another try.
        screen.findViewById(R.id.forgotpassword).performClick();
        Dialog box = dialog();
        box.findViewById(R.id.ok).performClick();
        assertEquals(screen.getString(R.string.entermail), ShadowToast.getTextOfLatestToast());
        ((EditText) box.findViewById(R.id.email)).setText((String) account.get("email"));
        box.findViewById(R.id.ok).performClick();
        awaitToast(screen, R.string.şifregeliyor);
        // The server thread writes the outbox, so it is read while holding Store.TABLES. The last
        // entry is the mail just sent for this account.
        synchronized (Store.TABLES) {
            List<Map<String, Object>> outbox = Store.list("outbox");
            assertEquals(account.get("email"), outbox.get(outbox.size() - 1).get("to"));
        }
    }

    @Test
    public void forgotPasswordOfUnknownMailFails() {
        login screen = Robolectric.buildActivity(login.class).setup().get();
        screen.findViewById(R.id.forgotpassword).performClick();
        Dialog box = dialog();
        ((EditText) box.findViewById(R.id.email)).setText("nobody@mail.com");
        box.findViewById(R.id.ok).performClick();
        // An address with no account yields the R.string.fail toast.
        awaitToast(screen, R.string.fail);
    }
}
