/*
 * Feeds a RecyclerView with one card per IxtarelOffer: a 100-pixel rounded image loaded by
 * Picasso, the title, the description, and the reward rounded to whole units, with the reward
 * button tinted in the ApiClient accent. Tapping a card opens an OfferDetailDialog for that offer.
 * The last card also shows a support button that starts SupportActivity. Both actions cast the
 * host to OfferWallActivity, so the host passed in has to be one. context is used only to read the
 * first card's padding dimension.
 */
package app.offerwall.offers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnerix.giftdany.R;
import com.squareup.picasso.Picasso;
import com.ixtarel.sdk.OfferWallActivity;
import com.ixtarel.sdk.SupportActivity;
import com.ixtarel.sdk.entities.IxtarelOffer;

import java.util.Objects;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import app.common.ui.dialog.DialogHelper;
import app.survey.flow.ApiClient;

public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.OfferViewHolder> {

    public IxtarelOffer[] offers;
    public final Context context;
    public OffersHost host;

    public OffersAdapter(@NonNull IxtarelOffer[] offers, @NonNull OffersHost host, Context context) {
        this.offers = offers;
        this.host = host;
        this.context = context;
    }

    @Override
    public OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View view = DialogHelper.inflate(parent, R.layout.offers_list_item, parent, false);
        return new OfferViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final OfferViewHolder holder, final int position) {
        try {
            // Only the first row gets the default_offer_card_padding margin on every side. Other
            // rows get the layout's zero top padding back, as their view may have been the first row.
            if (position == 0) {
                // getDimension returns pixels as a float and the cast truncates, so 16.5 becomes
                // 16.
                int margin = (int) context.getResources().getDimension(R.dimen.default_offer_card_padding);
                holder.root.setPadding(margin, margin, margin, margin);
            } else {
                holder.root.setPadding(holder.root.getPaddingLeft(), 0, holder.root.getPaddingRight(), holder.root.getPaddingBottom());
            }
            // Picasso replaces any pending load for this ImageView, so a recycled card does not
            // receive the previous offer's image.
            Picasso.get().load(offers[position].getImg_url()).transform(new RoundedCornersTransformation(4, 0)).resize(100, 100).centerCrop().into(holder.image);
            holder.title.setText(offers[position].getTitle());
            holder.description.setText(offers[position].getDescription());
            // With currency pts, a value of 99.6 reads "100 pts", because %.0f rounds.
            holder.koinsReward.setText(String.format("%.0f %s", offers[position].getVirtual_currency_value(), offers[position].getVirtual_currency()));
            // A new listener is made on each bind and captures this position, which picks the
            // offer handed to the dialog.
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OfferWallActivity activity = (OfferWallActivity) host;
                    Objects.requireNonNull(activity);
                    new OfferDetailDialog(offers[position], activity).show();
                }
            });
            holder.rewardButton.getBackground().setTint(ApiClient.getInstance().accentColor);

            // With one offer, row 0 both gets the full padding and shows the support button; an
            // empty array binds no rows, so no button appears.
            if (position == (offers.length - 1)) {
                holder.supportButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Context activity = (OfferWallActivity) host;
                        Objects.requireNonNull(activity);
                        Intent intent = new Intent(activity, SupportActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                });
                holder.supportButton.setVisibility(View.VISIBLE);
            } else {
                holder.supportButton.setVisibility(View.GONE);
                // Cleared along with hiding, so a recycled card that used to be last keeps no
                // support action.
                holder.supportButton.setOnClickListener(null);
            }
        } catch (Exception ignored) {
        }
    }


    @Override
    public int getItemCount() {
        return offers.length;
    }

    /**
     * Finds the card's views once per inflation; root is the whole card, used for padding and the
     * tap listener.
     */
    public static class OfferViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView description;
        public TextView koinsReward;
        public View rewardButton;
        public View supportButton;
        public View root;

        public OfferViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            image = itemView.findViewById(R.id.offer_image);
            title = itemView.findViewById(R.id.offer_title);
            description = itemView.findViewById(R.id.offer_description);
            koinsReward = itemView.findViewById(R.id.offer_koins_reward);
            rewardButton = itemView.findViewById(R.id.offer_reward_button);
            supportButton = itemView.findViewById(R.id.offers_support_button);
        }
    }

    /**
     * Has no methods. Both click paths cast it to OfferWallActivity, so another host type fails
     * with a ClassCastException on the first tap.
     */
    public interface OffersHost {
    }
}
