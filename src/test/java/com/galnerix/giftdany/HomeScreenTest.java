/*
 * Robolectric tests of the home screen and of the screens that share its side drawer and bottom
 * navigation, run against the in-process server that AppScreenTest starts. Each test signs in a
 * fresh account, builds an activity and clicks views. It then checks which activity the shadow
 * recorded as started next, or that none was. settle drives the drawer's slide so its open or
 * closed state can be asserted, and assertNext pops one recorded intent per call, so every click
 * is checked on its own.
 */
package com.galnerix.giftdany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixtarel.sdk.SurveysWelcomeActivity;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.purchase.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends AppScreenTest {

    @Test
    public void homeLoadsTheUserAndOpensSurveysAndTabs() {
        Map<String, Object> account = signIn(1234567, 8);
        // These are overwritten after signIn so the checks below can pass only if home replaces
        // them with what the server holds for the account.
        AppConstants.coins = "0";
        AppConstants.userCode = "";
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView coins = home.findViewById(R.id.totalcoin);
        // The balance is expected with grouping commas, so 1234567 shows as 1,234,567. await keeps
        // idling the main looper because the text changes only after the request returns.
        assertTrue(await(() -> coins.getText().toString().equals("1,234,567")));
        assertEquals("8", ((TextView) home.findViewById(R.id.bilet)).getText().toString());
        assertEquals(account.get("code"), AppConstants.userCode);
        // joinDate must now be the account's dttime from the server, not the fixed value signIn
        // put there.
        assertEquals(account.get("dttime"), AppConstants.joinDate);

        home.findViewById(R.id.surveys).performClick();
        assertNext(home, SurveysWelcomeActivity.class);
        BottomNavigationView nav = home.findViewById(R.id.bottom_navigation);
        nav.setSelectedItemId(R.id.davet);
        assertNext(home, davetet.class);
        nav.setSelectedItemId(R.id.profil);
        assertNext(home, profil.class);
    }

    @Test
    public void everyDrawerItemOpensWhatItNamesOnEveryScreen() {
        signIn(10, 1);
        // Per screen: what ClickHome, ClickAboutUs, envanter and top100 open (null: the drawer only closes).
        Object[][] screens = {
                {MainActivity.class, null, Magaza.class, LastBuys.class, Leaderboard.class},
                {LastBuys.class, MainActivity.class, Magaza.class, null, Leaderboard.class},
                {profil.class, MainActivity.class, Magaza.class, LastBuys.class, Leaderboard.class},
                {Userlastbuys.class, MainActivity.class, Magaza.class, null, Leaderboard.class},
                {davetet.class, MainActivity.class, Magaza.class, LastBuys.class, Leaderboard.class},
                {Leaderboard.class, MainActivity.class, Magaza.class, LastBuys.class, null},
        };
        // Column 0 is the screen to build. Columns 1 to 4 are the expected targets of drawer items
        // 0 to 3, in the order the table comment names them.
        for (Object[] screen : screens) {
            Activity activity = Robolectric.buildActivity((Class<Activity>) screen[0]).setup().get();
            DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
            // The drawer's second child holds the menu items. Items 0 to 3 are checked against the
            // table, and item 4 is the Instagram link checked after the loop.
            ViewGroup items = (ViewGroup) drawer.getChildAt(1);
            for (int i = 0; i < 4; i++) {
                // The drawer is reopened before every item because the previous click either
                // closed it or started another screen.
                activity.findViewById(R.id.menu).performClick();
                settle(drawer);
                assertTrue(screen[0] + " menu", drawer.isDrawerOpen(GravityCompat.START));
                items.getChildAt(i).performClick();
                // A null target means the item names the current screen, for example ClickHome on
                // MainActivity. The click must then only close the drawer and start nothing.
                if (screen[i + 1] == null) {
                    settle(drawer);
                    assertFalse(screen[0] + " item " + i, drawer.isDrawerVisible(GravityCompat.START));
                    // getNextStartedActivity removes the intent it returns, so a null here means
                    // this click started nothing.
                    assertNull(shadowOf(activity).getNextStartedActivity());
                } else {
                    assertNext(activity, (Class<?>) screen[i + 1]);
                }
            }
            items.getChildAt(4).performClick();
            // The fifth item starts an ACTION_VIEW intent whose data is the instalink string
            // resource.
            Intent instagram = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, instagram.getAction());
            assertEquals(activity.getString(R.string.instalink), instagram.getDataString());
        }
    }

    @Test
    public void backGoesHomeFromTheTabScreens() {
        signIn(10, 1);
        // Each of these four screens must start MainActivity on back and finish itself.
        for (Class<? extends Activity> screen : new Class[]{LastBuys.class, profil.class, davetet.class, Leaderboard.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            activity.onBackPressed();
            assertNext(activity, MainActivity.class);
            assertTrue(activity.isFinishing());
        }
        // Userlastbuys differs: back only finishes it and starts no other screen.
        Activity user = Robolectric.buildActivity(Userlastbuys.class).setup().get();
        user.onBackPressed();
        assertNull(shadowOf(user).getNextStartedActivity());
        assertTrue(user.isFinishing());
    }

    /** Runs the drawer's slide to its end (nothing draws here, so its scroll step is called once). */
    static void settle(DrawerLayout drawer) {
        // Advancing the paused looper by a second runs the drawer's delayed messages; the final
        // idle runs whatever computeScroll posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next intent recorded for the activity and compares its component's class name with
     * the expected class. If nothing was started, next is null and this throws instead of failing
     * an assertion.
     */
    static void assertNext(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
    }
}
