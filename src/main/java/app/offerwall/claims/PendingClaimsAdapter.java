/*
 * Feeds a RecyclerView with one row per IxtarelPendingClaim, in the same shape as the claims list:
 * the first offer's title, description and plus-prefixed reward, plus the pending date in UTC.
 * Rows are inflated from support_pending_claim_list_item and bound straight from pendingClaims by
 * position. getItemCount reads the same array, so changing it needs a notify call on the adapter.
 */
package app.offerwall.claims;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnerix.giftdany.R;
import com.ixtarel.sdk.entities.IxtarelOffer;
import com.ixtarel.sdk.entities.IxtarelPendingClaim;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import app.common.ui.dialog.DialogHelper;

public class PendingClaimsAdapter extends RecyclerView.Adapter<PendingClaimsAdapter.PendingClaimViewHolder> {

    public IxtarelPendingClaim[] pendingClaims;

    public PendingClaimsAdapter(@NonNull IxtarelPendingClaim[] claims) {
        this.pendingClaims = claims;
    }


    /**
     * Holds the four text views found once per inflated row; root is the row itself.
     */
    public static class PendingClaimViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView description;
        public TextView reward;
        public TextView clickDate;
        public View root;

        public PendingClaimViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            clickDate = itemView.findViewById(R.id.click_date);
            title = itemView.findViewById(R.id.offer_title);
            description = itemView.findViewById(R.id.offer_description);
            reward = itemView.findViewById(R.id.offer_reward);
        }
    }

    @Override
    public int getItemCount() {
        return pendingClaims.length;
    }

    @Override
    public void onBindViewHolder(@NonNull final PendingClaimsAdapter.PendingClaimViewHolder holder, final int position) {
        try {
            IxtarelPendingClaim pendingClaim = pendingClaims[position];

            // Only the first offer is shown. An empty offer array throws here, and the catch then
            // leaves every field with what the recycled holder showed before.
            IxtarelOffer offer  = pendingClaim.getOffer()[0];


            holder.title.setText(offer.getTitle());
            holder.description.setText(offer.getDescription());
            holder.reward.setText("+" + String.valueOf(offer.getVirtual_currency_value()));

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // Formatting in UTC makes the shown time the same whatever the device's time zone is.
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = new Date(pendingClaim.getPending_date());
            holder.clickDate.setText(formatter.format(date));

        } catch (Exception ignored) {
        }
    }

    @NonNull
    @Override
    public PendingClaimsAdapter.PendingClaimViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View view = DialogHelper.inflate(parent, R.layout.support_pending_claim_list_item, parent, false);
        return new PendingClaimsAdapter.PendingClaimViewHolder(view);
    }
}
