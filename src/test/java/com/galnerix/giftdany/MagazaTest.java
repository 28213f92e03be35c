/*
 * Tests the store screens Magaza, Magaza2 and Steam against the in-process server. The @Before
 * method registers a fresh account on a fixed device id and signs it in through the app's
 * preferences. open then writes the server balance and waits until the chosen offer button is
 * live. Tests click an offer, answer its dialog and wait for both the server balance and the shown
 * balance. The server balance is read back from the shared account map. settle flushes queued
 * background requests, and lastBuys asks the server directly whether a payout was recorded.
 */
package com.galnerix.giftdany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;


import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.Store;

/** Steam keys, the store's player-ID offers and the gift-card payouts, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MagazaTest {
    /**
     * This is the server's record for this test's account: writing coins here changes what the
     * server answers, and serverCoins reads the server's changes back from it.
     */
    Map<String, Object> account;

    @BeforeClass
    public static void server() {
        BackendServer.start();
    }

    /** A fresh account with these coins, signed in on this device, in the app's preferences */
    @Before
    public void signIn() {
        Context context = RuntimeEnvironment.getApplication();
        // ANDROID_ID is set to the same device id passed to register, so the screens see the
        // account as signed in on this device; signedInOnAnotherDevice changes the server side
        // instead.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-h5");
        account = Store.register("buyer", "buyer" + System.nanoTime() + "@mail.example", "secret", "device-h5");
        // Mode 0 is Context.MODE_PRIVATE.
        context.getSharedPreferences("giftdany", 0).edit().putString("UserId", String.valueOf(account.get("user_id")))
                .putString("Email", String.valueOf(account.get("email"))).commit();
        // The debounced listeners ignore clicks in the first 1.2 s of the clock
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
    }

    <T extends Activity> T open(Class<T> screen, int coins, int button) {
        // Coins are written before the activity is built, so its first balance request already
        // returns them.
        account.put("coins", coins);
        T activity = Robolectric.buildActivity(screen).setup().get();
        // The screen attaches its click listeners only after its startup work, so a click before
        // this point would do nothing.
        waitFor(() -> activity.findViewById(button).hasOnClickListeners());
        return activity;
    }

    static void waitFor(BooleanSupplier condition) {
        // This runs at most 500 rounds of idling plus a 20 ms sleep, about 10 s, and the condition
        // is checked before each round. A condition that already holds returns at once, and one
        // that never holds fails the assert below.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Waits until every request started so far has been answered: the default executor runs tasks one by one */
    static void settle() {
        // The marker does nothing. Because the default executor runs tasks one at a time, it
        // finishes only after every task queued before it.
        AsyncTask<Void, Void, Void> marker = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                return null;
            }
        };
        marker.execute();
        // AsyncTask marks the task FINISHED only on the main thread after its result is posted,
        // which is why waitFor idles the main looper.
        waitFor(() -> marker.getStatus() == AsyncTask.Status.FINISHED);
    }

    int serverCoins() {
        // Going through String.valueOf accepts the value whether the map holds a number or its
        // text.
        return Integer.parseInt(String.valueOf(account.get("coins")));
    }

    /** Clicks the button and the yes of the confirm dialog it opens */
    static Dialog clickAndConfirm(Activity activity, int button) {
        activity.findViewById(button).performClick();
        // The confirm dialog is the most recently shown one, so getLatestDialog finds it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok).performClick();
        return dialog;
    }

    /** The user's last buys as the server lists them */
    String lastBuys() {
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("user_id", String.valueOf(account.get("user_id"))));
        // Magaza.post returns the server's reply as text, which the tests search with contains.
        return Magaza.post("Slastbuys.php", pairs);
    }

    @Test
    public void steamGoldKeyIsRedeemedAndTheBalanceRefreshed() {
        Steam steam = open(Steam.class, 100000, R.id.steamgold1);
        // The balance is shown with grouping commas.
        assertEquals("100,000", steam.totalCoin.getText().toString());
        steam.findViewById(R.id.steamgold1).performClick();
        // Both keys are locked while the confirm dialog is open, unlocked by its yes
        assertFalse(steam.findViewById(R.id.steamdiamond1).isEnabled());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(steam.findViewById(R.id.steamdiamond1).isEnabled());
        // Going from 100,000 to 5,000 means the Gold Key took 95,000 coins. Both the shown balance
        // and the server balance must agree.
        waitFor(() -> "5,000".equals(steam.totalCoin.getText().toString()));
        assertEquals(5000, serverCoins());
        assertEquals(steam.getString(R.string.ödendi), ShadowToast.getTextOfLatestToast());
        assertTrue(lastBuys().contains("Gold Key"));
        // Back goes to the store
        steam.onBackPressed();
        // Back must start Magaza.
        assertEquals(Magaza.class.getName(), shadowOf(steam).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void freeFireOfferSendsTheMatchingPlayerId() {
        // Starting at 270,000 and ending at 0 means the Free Fire offer costs exactly 270,000.
        Magaza magaza = open(Magaza.class, 270000, R.id.freefire);
        magaza.findViewById(R.id.freefire).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.playerid)).setText("123456");
        ((EditText) dialog.findViewById(R.id.playerid2)).setText("123457");
        dialog.findViewById(R.id.ok).performClick();
        // Mismatched IDs: a toast, the dialog stays and nothing is sent
        assertEquals(magaza.getString(R.string.freeid), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.playerid2)).setText(" 123456 ");
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        waitFor(() -> serverCoins() == 0 && "0".equals(magaza.coinsView.getText().toString()));
        String buys = lastBuys();
        // The reply is passed as the assertion message so a failure shows what the server
        // returned.
        assertTrue(buys, buys.contains("Free Fire") && buys.contains("110 Diamonds") && buys.contains("123456"));
    }

    @Test
    public void amazonGiftCardIsPaidOut() {
        // The store opens the gift cards
        Magaza magaza = open(Magaza.class, 1500000, R.id.freefire);
        magaza.findViewById(R.id.giftcards).performClick();
        assertEquals(Magaza2.class.getName(), shadowOf(magaza).getNextStartedActivity().getComponent().getClassName());
        Magaza2 magaza2 = open(Magaza2.class, 1500000, R.id.amazon);
        clickAndConfirm(magaza2, R.id.amazon);
        waitFor(() -> serverCoins() == 0 && "0".equals(magaza2.coinsView.getText().toString()));
        assertTrue(lastBuys().contains("Amazon"));
    }

    @Test
    public void thresholdJustMissedSaysNotEnoughAndJustMetConfirms() {
        // 849,999 is one coin short of the 850,000 that the second half shows the $5 Steam card
        // costs.
        Magaza2 magaza2 = open(Magaza2.class, 849999, R.id.steam5);
        magaza2.findViewById(R.id.steam5).performClick();
        Dialog notEnough = ShadowDialog.getLatestDialog();
        // The not-enough message appears in the dialog's username text view, and the other offers
        // stay enabled.
        assertEquals(magaza2.getString(R.string.yeterlidegil), ((TextView) notEnough.findViewById(R.id.username)).getText().toString());
        assertTrue(magaza2.findViewById(R.id.amazon).isEnabled());
        // settle lets any request that was wrongly started finish before the unchanged balance is
        // checked.
        settle();
        assertEquals(849999, serverCoins());

        // A new screen is built so its balance request returns the corrected 850,000.
        Magaza2 enough = open(Magaza2.class, 850000, R.id.steam5);
        clickAndConfirm(enough, R.id.steam5);
        waitFor(() -> serverCoins() == 0);
        assertTrue(lastBuys().contains("$5"));
    }

    @Test
    public void networkLostWhileConfirmingShowsTheDialogAndUnlocksTheOffers() {
        Magaza magaza = open(Magaza.class, 260000, R.id.mobilelegends);
        magaza.findViewById(R.id.mobilelegends).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The network is removed after the confirm dialog is open but before its yes is pressed.
        shadowOf((ConnectivityManager) magaza.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        confirm.findViewById(R.id.ok).performClick();
        assertEquals(magaza.getString(R.string.nonet), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.username)).getText().toString());
        // The confirm dialog must close and the offer button must be enabled again.
        assertTrue(!confirm.isShowing() && magaza.findViewById(R.id.mobilelegends).isEnabled());
        settle();
        // The balance stays at 260,000 after queued requests finish, so nothing was charged.
        assertEquals(260000, serverCoins());
    }

    @Test
    public void noNetworkShowsTheNoNetworkDialogAndSendsNothing() {
        Magaza2 magaza2 = open(Magaza2.class, 1500000, R.id.xbox);
        ConnectivityManager connectivity = (ConnectivityManager) magaza2.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no network from the start, the click shows the no-network dialog directly, without
        // a confirm step.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        magaza2.findViewById(R.id.xbox).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(magaza2.getString(R.string.nonet), ((TextView) dialog.findViewById(R.id.username)).getText().toString());
        assertTrue(magaza2.findViewById(R.id.xbox).isEnabled());
        assertEquals(1500000, serverCoins());
    }

    @Test
    public void refusedPayoutLeavesTheBalance() {
        Magaza2 magaza2 = open(Magaza2.class, 1500000, R.id.xbox);
        // Spent elsewhere after the screen loaded: the server refuses what the user can no longer pay
        account.put("coins", 1000);
        // Reset so that any toast seen afterwards can come only from this payout.
        ShadowToast.reset();
        clickAndConfirm(magaza2, R.id.xbox);
        settle();
        assertEquals(1000, serverCoins());
        // The shown balance must follow the server's 1,000 even though the payout was refused, and
        // no toast may appear.
        assertEquals("1,000", magaza2.coinsView.getText().toString());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(lastBuys().contains("XBOX"));
    }

    @Test
    public void signedInOnAnotherDeviceOpensLogin() {
        // The server record now names another device. The Steam screen must open login by itself,
        // and peek leaves the intent in place for the second check.
        account.put("signin_device_id", "another-device");
        Steam steam = Robolectric.buildActivity(Steam.class).setup().get();
        waitFor(() -> shadowOf(steam).peekNextStartedActivity() != null);
        assertEquals(login.class.getName(), shadowOf(steam).peekNextStartedActivity().getComponent().getClassName());
    }
}
