/*
 * Opens the dialog's offer URL with an ACTION_VIEW intent started from the dialog's activity, then
 * dismisses the dialog.
 */
package app.offerwall.offers;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.util.Objects;

import app.survey.flow.ApiClient;

public class OfferLinkClickListener implements View.OnClickListener {

    public final OfferDetailDialog dialog;

    public OfferLinkClickListener(OfferDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        String baseUrl = dialog.offer.getOffer_url();
        Objects.requireNonNull(ApiClient.getInstance());
        // The sub id is always empty here, so this branch never runs
        if (!TextUtils.isEmpty(null)) {
            Objects.requireNonNull(ApiClient.getInstance());
            baseUrl = baseUrl.concat("&subId2=null");
        }
        // The tag is joined with &, so a URL ending in ?id=1 becomes ?id=1&og=sdk-offerwall; a
        // null offer URL throws at concat before anything starts.
        browserIntent.setData(Uri.parse(baseUrl.concat("&og=sdk-offerwall")));
        dialog.activity.startActivity(browserIntent);
        dialog.dismiss();
    }
}
