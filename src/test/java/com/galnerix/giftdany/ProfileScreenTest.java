/*
 * Tests the profile screen: stats read from AppConstants and shown with grouping commas, a name
 * change and a password change sent to the server, local checks that stop with a toast before any
 * request, and the membership age built from joinDate and serverDate. changePassword opens the
 * password dialog, fills its three fields and presses ok. text reads a TextView by id and is also
 * used by InviteScreenTest.
 */
package com.galnerix.giftdany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.purchase.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class ProfileScreenTest extends AppScreenTest {

    @Test
    public void profileShowsStatsAndChangesNameAndPassword() {
        Map<String, Object> account = signIn(2500, 3);
        // These are set after signIn, which puts "0" in both.
        AppConstants.videoCount = "1234";
        AppConstants.inviteCount = "2";
        profil screen = Robolectric.buildActivity(profil.class).setup().get();
        assertEquals("2,500", text(screen, R.id.totalcoin));
        assertEquals("3", text(screen, R.id.bilet));
        // "1234" must show with a grouping comma as 1,234.
        assertEquals("1,234", text(screen, R.id.video));
        assertEquals("2", text(screen, R.id.davet));
        assertEquals(account.get("code"), text(screen, R.id.code));
        assertEquals(account.get("email"), text(screen, R.id.email));

        ((EditText) screen.findViewById(R.id.username)).setText("newname");
        screen.findViewById(R.id.signup).performClick();
        // The toast is polled because it appears only after the server replies.
        assertTrue(await(() -> screen.getString(R.string.profilup2).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("newname", account.get("username"));
        // The new name is also saved in the screen's preferences under "name".
        assertEquals("newname", screen.mSettings.getString("name", ""));

        // secret1 is the password signIn registered.
        changePassword(screen, "secret1", "secret22", "secret22");
        assertTrue(await(() -> screen.getString(R.string.şifredeğişti).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("secret22", account.get("password"));
        // secret1 is no longer current, so the server refuses the change and the stored password
        // stays secret22.
        changePassword(screen, "secret1", "secret33", "secret33");
        assertTrue(await(() -> screen.getString(R.string.oldpasswrong).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("secret22", account.get("password"));
    }

    @Test
    public void nameAndPasswordChecksStopBeforeTheRequest() {
        signIn(0, 0);
        profil screen = Robolectric.buildActivity(profil.class).setup().get();
        EditText name = screen.findViewById(R.id.username);
        // An empty name must give geçerlisim. The 16-character name below exceeds 15 and must give
        // max15.
        name.setText("");
        screen.findViewById(R.id.signup).performClick();
        assertEquals(screen.getString(R.string.geçerlisim), ShadowToast.getTextOfLatestToast());
        name.setText("sixteen_letters_");
        screen.findViewById(R.id.signup).performClick();
        assertEquals(screen.getString(R.string.max15), ShadowToast.getTextOfLatestToast());

        // Each failing entry shows its own toast, in the order the checks run, and keeps the dialog open.
        String[][] cases = {
                {"", "", "", "mevcutşifre"},
                {"old", "", "", "yenişifre"},
                {"old", "abcdef", "", "yenişifre"},
                {"old", "abcde", "abcde", "min6"},
                {"old", "abcdef", "abcdeg", "şifrelerfarkli"},
        };
        // In each row, the first three entries are the old password, the new password and its
        // repeat, and the fourth is the name of the expected string resource.
        for (String[] c : cases) {
            Dialog dialog = changePassword(screen, c[0], c[1], c[2]);
            // getIdentifier turns the resource name into its id when the test runs.
            int id = screen.getResources().getIdentifier(c[3], "string", screen.getPackageName());
            assertEquals(screen.getString(id), ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
            // Dismissing the dialog lets the next case open a fresh one that getLatestDialog
            // returns.
            dialog.dismiss();
        }
    }

    @Test
    public void membershipAgeUsesTheLargestUnitBelowEachThreshold() {
        signIn(0, 0);
        // Each pair sits on one side of a unit threshold, and months count as 30 days. For
        // example, Jan 1 to Mar 6 of 2024 is 31+29+5 = 65 days, which is 2 months and 5 days.
        String[][] cases = {
                {"2024-01-01 00:00:59", "59 seconds"},
                {"2024-01-01 00:01:00", "1 minutes"},
                {"2024-01-01 00:59:59", "59 minutes"},
                {"2024-01-01 01:00:00", "1 hours"},
                {"2024-01-01 23:59:59", "23 hours"},
                {"2024-01-02 00:00:00", "1 days"},
                {"2024-01-30 23:59:59", "29 days"},
                {"2024-01-31 00:00:00", "1 months, 0 days"},
                {"2024-03-06 00:00:00", "2 months, 5 days"},
        };
        // A new screen is built per case because the age text is filled in when the screen is set
        // up.
        AppConstants.joinDate = "2024-01-01 00:00:00";
        for (String[] c : cases) {
            AppConstants.serverDate = c[0];
            profil screen = Robolectric.buildActivity(profil.class).setup().get();
            // The server date is the failure message, so a failing case names itself.
            assertEquals(c[0], c[1], text(screen, R.id.tarih));
        }
    }

    static Dialog changePassword(profil screen, String old, String new1, String new2) {
        // signup_button opens the password dialog, while signup, used for the name, saves
        // directly.
        screen.findViewById(R.id.signup_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.oldpass)).setText(old);
        ((EditText) dialog.findViewById(R.id.newpass1)).setText(new1);
        ((EditText) dialog.findViewById(R.id.newpass2)).setText(new2);
        dialog.findViewById(R.id.ok).performClick();
        return dialog;
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
