/*
 * Shows one IxtarelOffer as a full-screen, untitled dialog on a transparent window, with its
 * image, reward, title, conversion point and description. onCreate inflates offer_detail_dialog
 * and stores its views in public fields. It tints the reward text and close icon with the
 * ApiClient accent, attaches DialogCloseListener and OfferLinkClickListener, and then calls
 * populate. populate reads those fields, so it must run after onCreate, and it posts a
 * ConversionPointSizer that reads conversionPoint once it is laid out.
 */
package app.offerwall.offers;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galnerix.giftdany.R;
import com.squareup.picasso.Picasso;
import com.ixtarel.sdk.entities.IxtarelOffer;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import app.survey.flow.ApiClient;

public class OfferDetailDialog extends Dialog {

    /**
     * The listeners read activity and offer back from the dialog; the link listener starts its
     * intent through activity.
     */
    public final Activity activity;
    public final IxtarelOffer offer;

    public TextView rewardText;
    public View closeButton;
    public ImageView image;
    public TextView title;
    public TextView conversionPoint;
    public TextView description;
    public TextView viewButtonText;
    public View openButton;
    public ImageView closeButtonImage;

    public OfferDetailDialog(@NonNull IxtarelOffer offer, @NonNull Activity activity) {
        super(activity);
        this.offer = offer;
        this.activity = activity;
    }

    public final void populate() {
        Picasso.get()
                .load(offer.getImg_url())
                .transform(new RoundedCornersTransformation(4, 0))
                .resize(256, 256).centerCrop().into(image);
        // %.0f rounds half up, so a value of 12.5 with currency pts reads "+ 13 pts".
        // viewButtonText below drops the plus and space, giving "13 pts".
        rewardText.setText(String.format("+ %.0f %s"
                , offer.getVirtual_currency_value()
                , offer.getVirtual_currency()));

        viewButtonText.setText(String.format("%.0f %s"
                , offer.getVirtual_currency_value()
                , offer.getVirtual_currency()));


        title.setText(offer.getTitle());
        conversionPoint.setText(offer.getConversion_point());
        description.setText(offer.getDescription());
        try {
            // The sizer needs the text's laid-out height, so it is queued on the view instead of
            // running now.
            conversionPoint.post(new ConversionPointSizer(this));
        } catch (Exception ignored) {
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.offer_detail_dialog);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps do nothing, so the dialog closes only through the close
        // button or after the open button starts the link.
        setCancelable(false);
        rewardText = findViewById(R.id.offer_header_reward_text);
        closeButton = findViewById(R.id.offer_header_close_button);
        image = findViewById(R.id.offer_detail_image);
        title = findViewById(R.id.offer_detail_title);
        conversionPoint = findViewById(R.id.offer_conversion_point);
        description = findViewById(R.id.offer_detail_description);
        viewButtonText = findViewById(R.id.offer_detail_view_button_text);
        openButton = findViewById(R.id.offer_detail_open_button);
        closeButtonImage = findViewById(R.id.offer_header_close_button_image);
        // Set theme color
        rewardText.setTextColor(ApiClient.getInstance().accentColor);
        closeButtonImage.getDrawable().setTint(ApiClient.getInstance().accentColor);
        // Set button click listeners
        closeButton.setOnClickListener(new DialogCloseListener(this));
        openButton.setOnClickListener(new OfferLinkClickListener(this));
        populate();
    }
}
