/*
 * Shows coin history entries in a RecyclerView. onCreateViewHolder inflates last_bagislar into a
 * holder that looks up its text views once. onBindViewHolder copies the title, subtitle, total
 * coin and time of the entry at each position into those views.
 */
package app.purchase;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnerix.giftdany.R;
import app.common.ui.dialog.DialogHelper;

import java.util.List;

public class CoinHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference, not copied. Changes made to it show only after the caller calls one of
     * the adapter's notify methods.
     */
    public List<RewardHistory.CoinEntry> items;


    public CoinHistoryAdapter(List<RewardHistory.CoinEntry> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // There is no null check, so a null list throws on the first size call.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a CoinHistoryHolder for every view
        // type.
        CoinHistoryHolder coinHistoryHolder = (CoinHistoryHolder) holder;
        RewardHistory.CoinEntry coinEntry = items.get(position);

        coinHistoryHolder.titleView.setText(coinEntry.title);
        coinHistoryHolder.subtitleView.setText(coinEntry.subtitle);
        coinHistoryHolder.totalCoinView.setText(coinEntry.totalCoin);
        coinHistoryHolder.timeView.setText(coinEntry.time);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = DialogHelper.inflate(parent, R.layout.last_bagislar, parent, false);
        return new CoinHistoryHolder(itemView);
    }

    public class CoinHistoryHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView subtitleView;
        public TextView totalCoinView;
        public TextView timeView;

        public CoinHistoryHolder(View itemView) {
            super(itemView);

            timeView = (TextView) itemView.findViewById(R.id.ddtime);
            // This id comes from com.inmobi.ads.R, so last_bagislar must contain a view with that
            // id, or titleView is null and binding throws.
            titleView = (TextView) itemView.findViewById(com.inmobi.ads.R.id.title);
            subtitleView = (TextView) itemView.findViewById(R.id.alttitle);
            TextView altSubtitleView = (TextView) itemView.findViewById(R.id.alttitle2);
            totalCoinView = (TextView) itemView.findViewById(R.id.totalcoin);

        }
    }
}
