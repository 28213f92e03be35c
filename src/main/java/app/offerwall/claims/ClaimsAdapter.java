/*
 * Feeds a RecyclerView with one row per IxtarelClaim. Each row shows the claim's first offer
 * (title, description and reward with a leading plus) and its sent date printed in UTC as
 * yyyy-MM-dd HH:mm. onCreateViewHolder inflates support_claim_list_item and wraps it in a
 * ClaimViewHolder that caches its views, and onBindViewHolder fills them from claims[position].
 * Every count and bind reads the array in claims, and nothing here calls a notify method, so
 * whoever swaps that array must tell the RecyclerView.
 */
package app.offerwall.claims;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnerix.giftdany.R;
import com.ixtarel.sdk.entities.IxtarelClaim;
import com.ixtarel.sdk.entities.IxtarelOffer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import app.common.ui.dialog.DialogHelper;

public class ClaimsAdapter extends RecyclerView.Adapter<ClaimsAdapter.ClaimViewHolder> {

    public IxtarelClaim[] claims;

    public ClaimsAdapter(@NonNull IxtarelClaim[] claims) {
        this.claims = claims;
    }


    /**
     * Looks up each row's views once, at inflation, so binding only sets text; an id missing from
     * the layout leaves that field null.
     */
    public static class ClaimViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView description;
        public TextView reward;
        public TextView clickDate;
        public View bottomPanel;
        public View root;

        public ClaimViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            clickDate = itemView.findViewById(R.id.click_date);
            title = itemView.findViewById(R.id.offer_title);
            description = itemView.findViewById(R.id.offer_description);
            reward = itemView.findViewById(R.id.offer_reward);
            bottomPanel = itemView.findViewById(R.id.bottom_panel);
        }
    }

    @Override
    public int getItemCount() {
        return claims.length;
    }

    @Override
    public void onBindViewHolder(@NonNull final ClaimsAdapter.ClaimViewHolder holder, final int position) {
        // Any exception in here, such as an empty offer array or a null view, is swallowed, so
        // views not yet set keep the text of the row this holder last showed.
        try {
            IxtarelClaim claim = claims[position];

            IxtarelOffer offer  = claims[position].getOffer()[0];


            holder.title.setText(offer.getTitle());
            holder.description.setText(offer.getDescription());
            holder.reward.setText("+" + String.valueOf(offer.getVirtual_currency_value()));

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = new Date(claim.getSent_date());
            holder.clickDate.setText(formatter.format(date));

        } catch (Exception ignored) {
        }
    }

    @NonNull
    @Override
    public ClaimsAdapter.ClaimViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View view = DialogHelper.inflate(parent, R.layout.support_claim_list_item, parent, false);
        return new ClaimsAdapter.ClaimViewHolder(view);
    }
}
