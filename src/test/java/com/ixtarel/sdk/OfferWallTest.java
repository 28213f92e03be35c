/*
 * Opens OfferWallActivity against the offer wall routes of BackendServer. It checks the three
 * listed offers, the providers and surveys texts, the detail dialog's reward, its open and close
 * buttons, and the support button that leads to SupportActivity. SurveyWallTestBase.await idles
 * the main looper until the background loads have filled the views.
 */
package com.ixtarel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import app.offerwall.offers.OfferDetailDialog;
import app.offerwall.offers.OffersAdapter;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OfferWallTest extends SurveyWallTestBase {

    @Test
    public void offerWallListsOffersOpensDetailAndOffer() throws Exception {
        OfferWallActivity activity = Robolectric.buildActivity(OfferWallActivity.class).setup().get();
        RecyclerView list = activity.offersList;
        // The offers and both texts load in the background. The test waits for all three offers
        // and for non-empty texts.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3
                && activity.providersText.getText().length() > 0 && activity.surveysText.getText().length() > 0);
        assertEquals("PanelOne, OpinionHub", activity.providersText.getText().toString());
        assertTrue(activity.surveysText.getText().toString().contains("15 min · +80 coins"));
        // Measuring and laying out gives the RecyclerView its row holders. Without this,
        // findViewHolderForAdapterPosition finds none.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("Dragon Quest Run", ((TextView) first.itemView.findViewById(R.id.offer_title)).getText().toString());
        assertEquals("150 coins", ((TextView) first.itemView.findViewById(R.id.offer_koins_reward)).getText().toString());

        first.itemView.performClick();
        OfferDetailDialog dialog = (OfferDetailDialog) ShadowDialog.getLatestDialog();
        assertEquals("+ 150 coins", dialog.rewardText.getText().toString());
        assertEquals("Reach level 10 within 7 days", dialog.conversionPoint.getText().toString());
        // The open button fires an ACTION_VIEW intent for the offer's tracking URL and dismisses
        // the dialog.
        dialog.openButton.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://surveywall.ixtarel.com/go?offer=o1&og=sdk-offerwall", opened.getDataString());
        assertFalse(dialog.isShowing());
        // A second tap opens a new dialog, and its close button also dismisses it.
        first.itemView.performClick();
        OfferDetailDialog again = (OfferDetailDialog) ShadowDialog.getLatestDialog();
        again.closeButton.performClick();
        assertFalse(again.isShowing());

        RecyclerView.ViewHolder last = list.findViewHolderForAdapterPosition(2);
        // The support button on the last row, position 2, opens SupportActivity.
        last.itemView.findViewById(R.id.offers_support_button).performClick();
        assertEquals(SupportActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // a row view recycled from the last offer to another hides the support button again
        OffersAdapter offers = (OffersAdapter) list.getAdapter();
        // RecyclerView reuses row views. Binding one fresh holder to position 2 and then to 1
        // checks that binding sets the support button back to GONE.
        OffersAdapter.OfferViewHolder recycled = offers.onCreateViewHolder(list, 0);
        offers.onBindViewHolder(recycled, 2);
        offers.onBindViewHolder(recycled, 1);
        assertEquals(View.GONE, recycled.supportButton.getVisibility());
    }
}
