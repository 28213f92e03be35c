/*
 * OfferDetailDialog.populate posts this onto the conversion point text view, so it runs after the
 * current UI pass, when that view normally has a height. It then gives the side line and the
 * background panel that same height so they span the text. Both are filled with the ApiClient
 * accent colour, the background at 5% opacity.
 */
package app.offerwall.offers;

import android.view.View;
import android.view.ViewGroup;

import com.galnerix.giftdany.R;

import app.survey.flow.ApiClient;

public class ConversionPointSizer implements Runnable {

    public final OfferDetailDialog dialog;

    public ConversionPointSizer(OfferDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        View conversionPointLine = dialog.findViewById(R.id.offer_conversion_point_line);
        View conversionPointBg = dialog.findViewById(R.id.offer_conversion_point_background);

        ViewGroup.LayoutParams parameters = conversionPointLine.getLayoutParams();
        ViewGroup.LayoutParams bgParameters = conversionPointBg.getLayoutParams();

        parameters.height = dialog.conversionPoint.getHeight();
        bgParameters.height = dialog.conversionPoint.getHeight();

        conversionPointLine.setLayoutParams(parameters);
        conversionPointLine.setBackgroundColor(ApiClient.getInstance().accentColor);
        conversionPointBg.setLayoutParams(bgParameters);
        conversionPointBg.setAlpha(0.05f);
        conversionPointBg.setBackgroundColor(ApiClient.getInstance().accentColor);
    }
}
