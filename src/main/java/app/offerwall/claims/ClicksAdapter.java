/*
 * Feeds a RecyclerView with one row per IxtarelClick, showing the click's first offer, its click
 * date in UTC, and either a missing-points button or a status label. A click that is claimable and
 * whose status is exactly claim-not-available gets the button, tinted with the ApiClient shade and
 * wired to a MissingPointsClickListener that holds this adapter and the click. Any other click
 * gets a label looked up in resources. The host passed in is what that listener later casts to
 * SupportActivity to start the missing-points screen, and the missing-points message appears only
 * under the last click.
 */
package app.offerwall.claims;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnerix.giftdany.R;
import com.ixtarel.sdk.entities.IxtarelClick;
import com.ixtarel.sdk.entities.IxtarelOffer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import app.common.ui.dialog.DialogHelper;
import app.survey.flow.ApiClient;

public class ClicksAdapter extends RecyclerView.Adapter<ClicksAdapter.ClickViewHolder> {

    /**
     * Used only to turn status codes into localized label strings.
     */
    public final Resources resources;
    public IxtarelClick[] clicks;

    /**
     * Kept for MissingPointsClickListener, which reaches it through the adapter it holds.
     */
    public ClicksHost host;

    public ClicksAdapter(@NonNull IxtarelClick[] clicks,@NonNull ClicksHost host, Resources resources) {
        this.clicks = clicks;
        this.resources = resources;
        this.host = host;
    }


    public static class ClickViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView description;
        public TextView reward;
        public TextView clickDate;
        public TextView claimStatus;
        public TextView missingPointsButton;
        public View missingPointsMessage;
        public View root;

        public ClickViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            clickDate = itemView.findViewById(R.id.click_date);
            title = itemView.findViewById(R.id.offer_title);
            description = itemView.findViewById(R.id.offer_description);
            reward = itemView.findViewById(R.id.offer_reward);
            missingPointsButton = itemView.findViewById(R.id.missing_points_button);
            claimStatus = itemView.findViewById(R.id.claim_Status);
            missingPointsMessage = itemView.findViewById(R.id.missing_points_message);
        }
    }

    @Override
    public int getItemCount() {
        return clicks.length;
    }

    @Override
    public void onBindViewHolder(@NonNull final ClicksAdapter.ClickViewHolder holder, final int position) {
        try {
            IxtarelClick click = clicks[position];

            IxtarelOffer offer  = click.getOffer()[0];


            holder.title.setText(offer.getTitle());
            holder.description.setText(offer.getDescription());
            holder.reward.setText("+" + String.valueOf(offer.getVirtual_currency_value()));

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            // The click date is a string of epoch milliseconds, so "0" prints as 1970-01-01 00:00.
            // A string that is not a number throws here, and the catch then skips the button,
            // status and message updates, leaving that row's recycled state.
            Date date = new Date(Long.parseLong(click.getDate()));
            holder.clickDate.setText(formatter.format(date));

            // For example, a claimable click with status pending takes the else branch and shows
            // the pending_claim text; a status that matches none of the cases, or a null one,
            // shows an empty but visible label.
            if(click.isClaimeable() && TextUtils.equals(click.getClaimStatus(),"claim-not-available")){
                holder.missingPointsButton.getBackground().setTint(ApiClient.getInstance().primaryColorShade300);
                holder.missingPointsButton.setVisibility(View.VISIBLE);
                holder.missingPointsButton.setOnClickListener(new MissingPointsClickListener(this,click));
                // A recycled row may still show another click's status label.
                holder.claimStatus.setVisibility(View.GONE);
            } else {
                holder.missingPointsButton.setVisibility(View.GONE);
                // Cleared so a recycled button cannot open the missing-points screen for a click
                // that row used to show.
                holder.missingPointsButton.setOnClickListener(null);
                String claimStatus = "";
                if(TextUtils.equals("credited",click.getClaimStatus())){
                    claimStatus = resources.getString(R.string.credited);
                } else if (TextUtils.equals("approved", click.getClaimStatus())){
                    claimStatus = resources.getString(R.string.approved);
                } else if (TextUtils.equals("rejected_by_advertiser", click.getClaimStatus())){
                    claimStatus = resources.getString(R.string.rejected_by_advertiser);
                } else if (TextUtils.equals("pending", click.getClaimStatus())){
                    claimStatus = resources.getString(R.string.pending_claim);
                } else if (TextUtils.equals("approved", click.getClaimStatus())){
                    claimStatus = resources.getString(R.string.approved);
                } else if (TextUtils.equals("deny", click.getClaimStatus())){
                    claimStatus = resources.getString(R.string.deny);
                }
                holder.claimStatus.setText(claimStatus);
                holder.claimStatus.setTextColor(ApiClient.getInstance().accentColor);
                holder.claimStatus.setVisibility(View.VISIBLE);
            }

            // The missing-points message is set visible only on the last row, and hidden again on
            // a recycled row.
            if(position == clicks.length-1){
                holder.missingPointsMessage.setVisibility(View.VISIBLE);
            } else {
                holder.missingPointsMessage.setVisibility(View.GONE);
            }

        } catch (Exception ignored) {
        }
    }

    @NonNull
    @Override
    public ClicksAdapter.ClickViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View view = DialogHelper.inflate(parent, R.layout.support_clicks_list_item, parent, false);
        return new ClicksAdapter.ClickViewHolder(view);
    }

    /**
     * Carries no methods. The only use shown is MissingPointsClickListener casting it to
     * SupportActivity, so any other host type fails with a ClassCastException when the button is
     * tapped.
     */
    public interface ClicksHost {
    }
}
