/*
 * Checks that Leaderboard loads the hundred accounts with the most coins from BackendServer and
 * shows their rank, name and coins. It uses AppScreenTest's signIn and await helpers.
 */
package com.galnerix.giftdany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class TopListScreenTest extends AppScreenTest {

    @Test
    public void topListRanksTheHundredRichestUsers() {
        signIn(0, 0);
        // Registers 101 accounts with 2000000000 down to 1999999900 coins. Only the first 100,
        // rich0 to rich99, fit the list, and rich100 is left out.
        for (int i = 0; i < 101; i++) {
            Store.register("rich" + i, "rich" + i + "." + System.nanoTime() + "@mail.example", "pw", "d")
                    .put("coins", 2000000000 - i);
        }
        Leaderboard screen = Robolectric.buildActivity(Leaderboard.class).setup().get();
        // The list is filled in the background, so the test waits until it holds exactly 100
        // users.
        assertTrue(await(() -> screen.users.size() == 100));
        assertEquals("1", screen.users.get(0).counter);
        assertEquals("rich0", screen.users.get(0).title);
        assertEquals(2000000000, screen.users.get(0).totalCoin);
        assertEquals("rich99", screen.users.get(99).title);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The RecyclerView's first row must show the rank "1" in R.id.counter.
        assertTrue(await(() -> list.getChildCount() > 0));
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.counter)).getText().toString());
    }
}
