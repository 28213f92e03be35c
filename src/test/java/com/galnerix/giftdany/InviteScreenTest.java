/*
 * Checks that the invite screen shows the signed-in user's code and lists, from the server, an
 * account whose referrer is that user, showing that account's name, code and coins. The progress
 * bar must be gone once the list is loaded.
 */
package com.galnerix.giftdany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class InviteScreenTest extends AppScreenTest {

    @Test
    public void inviteShowsTheCodeAndTheInvitedUsers() {
        Map<String, Object> account = signIn(10, 1);
        // The nanoTime in the email keeps the address unused across runs. The two puts on the
        // returned map must reach the server, as the 700 coins in the row show.
        Map<String, Object> friend = Store.register("friend", "f" + System.nanoTime() + "@mail.example", "pw", "d");
        friend.put("referrer", account.get("user_id"));
        friend.put("coins", 700);
        davetet screen = Robolectric.buildActivity(davetet.class).setup().get();
        assertEquals(account.get("code"), ProfileScreenTest.text(screen, R.id.code));
        // Exactly one row is expected because only this friend names the freshly registered
        // account as referrer.
        assertTrue(await(() -> screen.recyclerView.getChildCount() == 1));
        View row = screen.recyclerView.getChildAt(0);
        assertEquals("friend", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals(friend.get("code"), ((TextView) row.findViewById(R.id.alttitle)).getText().toString());
        assertEquals("700", ((TextView) row.findViewById(R.id.totalcoin)).getText().toString());
        assertEquals(View.GONE, screen.progressBar.getVisibility());
    }
}
