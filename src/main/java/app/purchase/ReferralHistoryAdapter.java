/*
 * Shows last-buy items in a RecyclerView using the referral_data layout. Each holder looks up its
 * five text views once. Binding then copies the title, subtitle, alternate subtitle, total coin
 * and time from the item at that position.
 */
package app.purchase;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnerix.giftdany.R;
import app.common.ui.dialog.DialogHelper;

import java.util.List;

public class ReferralHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Shared by reference with the caller, who must notify the adapter after changing it for the
     * rows to update.
     */
    public List<RewardHistory.LastBuyItem> items;


    public ReferralHistoryAdapter(List<RewardHistory.LastBuyItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list fails here with a NullPointerException, since size is called unchecked.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast cannot fail, because onCreateViewHolder creates only ReferralHistoryHolder
        // instances.
        ReferralHistoryHolder referralHistoryHolder = (ReferralHistoryHolder) holder;
        RewardHistory.LastBuyItem lastBuyItem = items.get(position);

        referralHistoryHolder.titleView.setText(lastBuyItem.title);
        referralHistoryHolder.subtitleView.setText(lastBuyItem.subtitle);
        // Depends on referral_data containing alttitle2; without it altSubtitleView is null and
        // this call throws.
        referralHistoryHolder.altSubtitleView.setText(lastBuyItem.altSubtitle);
        referralHistoryHolder.totalCoinView.setText(lastBuyItem.totalCoin);
        referralHistoryHolder.timeView.setText(lastBuyItem.time);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = DialogHelper.inflate(parent, R.layout.referral_data, parent, false);
        return new ReferralHistoryHolder(itemView);
    }

    public class ReferralHistoryHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView subtitleView;
        public TextView altSubtitleView;
        public TextView totalCoinView;
        public TextView timeView;

        public ReferralHistoryHolder(View itemView) {
            super(itemView);

            timeView = (TextView) itemView.findViewById(R.id.ddtime);
            // The title id is taken from com.inmobi.ads.R, so referral_data must define a view
            // with that id for binding to work.
            titleView = (TextView) itemView.findViewById(com.inmobi.ads.R.id.title);
            subtitleView = (TextView) itemView.findViewById(R.id.alttitle);
            altSubtitleView = (TextView) itemView.findViewById(R.id.alttitle2);
            totalCoinView = (TextView) itemView.findViewById(R.id.totalcoin);

        }
    }
}
