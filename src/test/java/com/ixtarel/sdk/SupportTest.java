/*
 * Drives SupportActivity, which lists the user's offer clicks, their claims and pending claims
 * from the offer wall routes of BackendServer. The test goes from the missing-points button to the
 * MissingPointsActivity form, a local e-mail check, a sent claim, a duplicate claim that the wall
 * refuses, and the pending claim that appears after the screen resumes. count, row and text read
 * RecyclerView rows after forcing a layout.
 */
package com.ixtarel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnerix.giftdany.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import app.offerwall.claims.ClicksAdapter;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SupportTest extends SurveyWallTestBase {

    @Test
    public void missingPointsClaimBecomesPending() throws Exception {
        ActivityController<SupportActivity> controller = Robolectric.buildActivity(SupportActivity.class).setup();
        SupportActivity support = controller.get();
        // Waits for 3 clicks and 1 claim. The pending list is then already loaded, with no
        // entries.
        await(() -> count(support.clicksList) == 3 && count(support.claimsList) == 1);
        assertEquals(0, count(support.pendingClaimsList));
        assertEquals("ShopMart", text(support.claimsList, 0, R.id.offer_title));
        // Row 1's status shows R.string.credited.
        assertEquals(support.getString(R.string.credited), text(support.clicksList, 1, R.id.claim_Status));
        // a row view recycled from the last click to the claimable one drops the hint and the old status
        ClicksAdapter clicks = (ClicksAdapter) support.clicksList.getAdapter();
        // Binds one holder to row 2 and then to row 0. This checks that rebinding hides the hint
        // and the status left over from the earlier row.
        ClicksAdapter.ClickViewHolder recycled = clicks.onCreateViewHolder(support.clicksList, 0);
        clicks.onBindViewHolder(recycled, 2);
        clicks.onBindViewHolder(recycled, 0);
        assertEquals(View.GONE, recycled.missingPointsMessage.getVisibility());
        assertEquals(View.GONE, recycled.claimStatus.getVisibility());

        // only the claimable click without a claim has the missing-points button
        row(support.clicksList, 0).findViewById(R.id.missing_points_button).performClick();
        assertEquals(View.GONE, row(support.clicksList, 2).findViewById(R.id.missing_points_button).getVisibility());
        // The intent identifies the click, and the form shows its offer name.
        Intent claimIntent = shadowOf(support).getNextStartedActivity();
        MissingPointsActivity form = Robolectric.buildActivity(MissingPointsActivity.class, claimIntent).setup().get();
        assertEquals("Dragon Quest Run", ((TextView) form.findViewById(R.id.missing_points_offer)).getText().toString());

        // An address without a domain ending is refused before any request, so the toast is read
        // at once.
        form.emailField.setText("ada@example");
        form.sendButton.performClick();
        assertEquals(form.getString(R.string.invalid_email_error), ShadowToast.getTextOfLatestToast());

        form.emailField.setText("ada@example.com");
        form.messageField.setText("Reached level 10, no coins");
        form.sendButton.performClick();
        // After the server accepts the claim, the form finishes and shows claim_sent.
        await(form::isFinishing);
        assertEquals(form.getString(R.string.claim_sent), ShadowToast.getTextOfLatestToast());

        // a second claim for the same click is refused by the wall
        MissingPointsActivity again = Robolectric.buildActivity(MissingPointsActivity.class, claimIntent).setup().get();
        again.emailField.setText("ada@example.com");
        again.sendButton.performClick();
        // Waiting until the send button is enabled again is how the test knows the refusal has
        // arrived.
        await(() -> again.sendButton.isEnabled());
        assertEquals("This click cannot be claimed", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming makes the screen reload. The new claim then shows under pending
        // claims, and row 0's status reads pending_claim.
        controller.pause().resume();
        await(() -> count(support.pendingClaimsList) == 1);
        assertEquals("Dragon Quest Run", text(support.pendingClaimsList, 0, R.id.offer_title));
        await(() -> support.getString(R.string.pending_claim).equals(text(support.clicksList, 0, R.id.claim_Status)));
    }

    static int count(RecyclerView list) {
        // Returns -1 while no adapter is set, so a wait for 0 items cannot pass before the lists
        // have loaded.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    static View row(RecyclerView list, int i) {
        // A 5000 px tall layout gives every row of these short lists a holder.
        list.measure(1080, 5000);
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(RecyclerView list, int i, int id) {
        return ((TextView) row(list, i).findViewById(id)).getText().toString();
    }
}
