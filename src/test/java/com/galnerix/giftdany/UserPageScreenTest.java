/*
 * Taps the one row on LastBuys, opens Userlastbuys with the intent that tap started, and checks
 * the profile figures and the purchase list shown for the buyer. The buyer's coins, tickets,
 * videos, sign-up time, referrals and payout are set directly in Store first.
 */
package com.galnerix.giftdany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.purchase.AppConstants;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class UserPageScreenTest extends AppScreenTest {

    @Test
    public void tappedLastBuyOpensTheUsersProfileAndBuys() {
        Map<String, Object> account = signIn(1234567, 42);
        account.put("video", 1500);
        // Sets a sign-up time two days and one minute in the past, which the page shows as "2
        // days".
        account.put("dttime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 2 * 86400000L - 60000)));
        // One account names this user as its referrer, so R.id.davet shows "1".
        Store.register("friend", "friend" + System.nanoTime() + "@mail.example", "pw", "d").put("referrer", account.get("user_id"));
        LastBuysScreenTest.payout(account, "Xbox", "10$", "Waiting", 30);
        // Sets AppConstants.serverDate from the server clock. The 30 passed to payout then shows
        // up as "30 minutes".
        AppConstants.serverDate = Store.now();

        LastBuys list = Robolectric.buildActivity(LastBuys.class).setup().get();
        assertTrue(await(() -> list.recyclerView.getChildCount() == 1));
        list.recyclerView.getChildAt(0).performClick();
        // The intent started by the tap carries the chosen user into Userlastbuys.
        Intent next = shadowOf(list).getNextStartedActivity();
        Userlastbuys page = Robolectric.buildActivity(Userlastbuys.class, next).setup().get();

        assertTrue(await(() -> page.items.size() == 1 && ProfileScreenTest.text(page, R.id.heading).length() > 0));
        assertEquals(account.get("username"), ProfileScreenTest.text(page, R.id.heading));
        // Counts are shown with comma grouping, so 1234567 becomes "1,234,567".
        assertEquals("1,234,567", ProfileScreenTest.text(page, R.id.coin));
        assertEquals("42", ProfileScreenTest.text(page, R.id.bilet2));
        assertEquals("1", ProfileScreenTest.text(page, R.id.davet));
        assertEquals("1,500", ProfileScreenTest.text(page, R.id.video));
        assertEquals("2 days", ProfileScreenTest.text(page, R.id.tarih));
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear).getVisibility());
        assertEquals("Xbox 10$", page.items.get(0).title);
        assertEquals("30 minutes", page.items.get(0).time);
    }
}
