/*
 * Tests RegisterActivity against the in-process server. register fills the four fields and clicks
 * register. On success a toast and then a referral-code dialog follow; entering a friend's code
 * there records that friend as referrer and opens login, and cancel opens login without one. Other
 * tests cover the toast for each local check, an email that is already taken, and the privacy and
 * terms links. account, await, dialog and next are shared helpers imported from StartTest.
 */
package com.galnerix.giftdany;

import static com.galnerix.giftdany.StartTest.account;
import static com.galnerix.giftdany.StartTest.await;
import static com.galnerix.giftdany.StartTest.dialog;
import static com.galnerix.giftdany.StartTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.BackendServer;
import server.Store;

/** Register, with the referral-code dialog, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RegisterTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    static RegisterActivity register(String name, String email, String password, String again) {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The ids and values are paired by index: name, email, password and repeat.
        int[] ids = {R.id.username, R.id.email, R.id.password, R.id.password2};
        String[] values = {name, email, password, again};
        for (int i = 0; i < 4; i++) {
            ((EditText) screen.findViewById(ids[i])).setText(values[i]);
        }
        screen.findViewById(R.id.register).performClick();
        return screen;
    }

    /** Registers a new account and returns the referral dialog */
    static Dialog registered(RegisterActivity[] screen, String email) {
        screen[0] = register("newuser", email, "secret1", "secret1");
        // The dialog appears only after the server answers, so the wait comes before the toast
        // check.
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(screen[0].getString(R.string.kayitbasarili), ShadowToast.getTextOfLatestToast());
        return dialog();
    }

    @Test
    public void registerWithReferralCode() {
        Map<String, Object> friend = account();
        String email = "new" + System.nanoTime() + "@mail.com";
        RegisterActivity[] screen = new RegisterActivity[1];
        Dialog box = registered(screen, email);
        // The server record is looked up by the unique email to check what register sent.
        Map<String, Object> account = Store.find("email", email);
        assertEquals("newuser", account.get("username"));
        assertEquals("secret1", account.get("password"));
        // Pressing ok with the code field empty must give the referanskod toast and send nothing.
        box.findViewById(R.id.ok).performClick();
        assertEquals(screen[0].getString(R.string.referanskod), ShadowToast.getTextOfLatestToast());
        ((EditText) box.findViewById(R.id.email)).setText((String) friend.get("code"));
        box.findViewById(R.id.ok).performClick();
        assertEquals(login.class.getName(), next(screen[0]));
        assertEquals("Successfully", ShadowToast.getTextOfLatestToast());
        // The friend's code must be stored as the new account's referrer, given as the friend's
        // user_id.
        assertEquals(friend.get("user_id"), account.get("referrer"));
        assertTrue(screen[0].isFinishing());
    }

    @Test
    public void cancelGoesToSignIn() {
        RegisterActivity[] screen = new RegisterActivity[1];
        String email = "new" + System.nanoTime() + "@mail.com";
        registered(screen, email).findViewById(R.id.iptal).performClick();
        assertEquals(login.class.getName(), next(screen[0]));
        assertTrue(screen[0].isFinishing());
        // Cancelling must leave no referrer on the new account.
        assertNull(Store.find("email", email).get("referrer"));
    }

    @Test
    public void everyCheckHasItsToast() {
        // Each row breaks one rule of an otherwise valid entry, and toasts[i] is its expected
        // toast. The cases are an empty name, email, password or repeat, passwords that differ, an
        // email without a dot, a 5-character password, a 16-character name, and a name shaped like
        // an email.
        String[][] cases = {
                {"", "a@mail.com", "secret1", "secret1"}, {"name", "", "secret1", "secret1"},
                {"name", "a@mail.com", "", "secret1"}, {"name", "a@mail.com", "secret1", ""},
                {"name", "a@mail.com", "secret1", "secret2"}, {"name", "a@mail", "secret1", "secret1"},
                {"name", "a@mail.com", "12345", "12345"}, {"name456789012345", "a@mail.com", "secret1", "secret1"},
                {"b@mail.com", "a@mail.com", "secret1", "secret1"}};
        int[] toasts = {R.string.kullanicigirin, R.string.entermail, R.string.şifre, R.string.şifre, R.string.şifrelerfarkli,
                R.string.geçerliemail, R.string.min6, R.string.max15, R.string.epostaisim};
        for (int i = 0; i < cases.length; i++) {
            RegisterActivity screen = register(cases[i][0], cases[i][1], cases[i][2], cases[i][3]);
            assertEquals(screen.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
        }
        // No case may create the account, since every one stops before the request.
        assertNull(Store.find("email", "a@mail.com"));
    }

    @Test
    public void takenMailIsRefused() {
        // The email of an existing account must be refused with the server's message.
        RegisterActivity screen = register("other", (String) account().get("email"), "secret1", "secret1");
        await(() -> "Email already registered".equals(ShadowToast.getTextOfLatestToast()));
        // No referral dialog may open.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void privacyAndTermsOpenTheirPages() {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        screen.findViewById(R.id.privacy).performClick();
        // The privacy and terms views each start a view intent carrying their page's address.
        assertEquals("https://vendor.example/Privacy-Policy/", shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.terms).performClick();
        assertEquals("https://vendor.example/Term-Conditions/", shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
