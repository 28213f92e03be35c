/*
 * Tests the last-buys screen against the in-process server. payout inserts rows straight into the
 * server's payouts table with back-dated times; the screen then lists only the signed-in user's
 * rows, newest first, with a relative time. A row click stores the row's message in AppConstants
 * and opens the detail screen. A second test makes the request fail by changing the stored email,
 * and expects the list hidden and empty.
 */
package com.galnerix.giftdany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.purchase.AppConstants;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class LastBuysScreenTest extends AppScreenTest {

    /** Records a payout of the account made minutesAgo minutes before now. */
    static void payout(Map<String, Object> account, String type, String payment, String message, int minutesAgo) {
        // The multiplication uses a long so large minute counts cannot overflow. For example, 4325
        // minutes ago is 259,500,000 ms before now.
        String when = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - minutesAgo * 60000L));
        // The add is locked on Store.TABLES because the in-process server serves requests on other
        // threads that read the same list.
        synchronized (Store.TABLES) {
            Store.list("payouts").add(Store.obj("payout_id", "p" + System.nanoTime(), "user_id", account.get("user_id"),
                    "type", type, "payment", payment, "msgdata", message, "coins", 1500000, "dttime", when));
        }
    }

    @Test
    public void ownLastBuysShowTitleMessageAndTimeAgo() {
        // This payout belongs to another account and must not appear, so exactly two rows are
        // expected below.
        payout(signIn(0, 0), "Apple", "10$", "Other user", 1);
        Map<String, Object> account = signIn(100, 1);
        // 3×24×60+5 = 4325 minutes must show as 3 days. 125 minutes must show as 2 hours, which is
        // why Amazon, the newer row, comes first.
        payout(account, "Steam", "5$", "Paid", 3 * 24 * 60 + 5);
        payout(account, "Amazon", "10$", "Waiting", 125);
        LastBuys screen = Robolectric.buildActivity(LastBuys.class).setup().get();
        assertTrue(await(() -> screen.recyclerView.getChildCount() == 2));
        assertEquals("Amazon 10$", screen.lastBuyItems.get(0).title);
        assertEquals("Waiting", screen.lastBuyItems.get(0).message);
        assertEquals("2 hours", screen.lastBuyItems.get(0).time);
        assertEquals("3 days", screen.lastBuyItems.get(1).time);
        View row = screen.recyclerView.getChildAt(0);
        assertEquals("Amazon 10$", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, screen.progressBar.getVisibility());

        // Clicking a row opens Userlastbuys and leaves that row's message in
        // AppConstants.selectedText.
        row.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Userlastbuys.class.getName(), next.getComponent().getClassName());
        assertEquals("Waiting", AppConstants.selectedText);
    }

    @Test
    public void someErrorOccuredHidesTheList() {
        signIn(0, 0);
        // After the email is replaced, the request no longer matches the signed-in account, so the
        // screen takes its error path.
        RuntimeEnvironment.getApplication().getSharedPreferences("giftdany", Context.MODE_PRIVATE).edit()
                .putString("Email", "someone.else@mail.example").commit();
        LastBuys screen = Robolectric.buildActivity(LastBuys.class).setup().get();
        assertTrue(await(() -> screen.recyclerView.getVisibility() == View.GONE));
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        assertEquals(0, screen.lastBuyItems.size());
    }
}
