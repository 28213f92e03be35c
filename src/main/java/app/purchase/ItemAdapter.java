/*
 * Shows a list of StoreItem records in a RecyclerView, one totalb row per list entry. Each row
 * displays the item's counter, title, alternate title and total coin count. The row layout also
 * gets the item as its tag, so code holding that view can get the item back with getTag.
 */
package app.purchase;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnerix.giftdany.R;

import java.util.List;

import app.common.ui.dialog.DialogHelper;
import app.purchase.StoreItem;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemHolder> {
    /**
     * The list is held by reference. The row count and content follow whatever this list holds
     * when the RecyclerView next asks.
     */
    public List<StoreItem> itemData;

    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView counterText;
        public RelativeLayout rowLayout;
        public TextView titleText;
        public TextView totalCoinText;
        public TextView altTitleText;

        /**
         * Looks up the row's views once per holder, so binding a recycled row does not search the
         * view tree again.
         */
        public ItemHolder(View view) {
            super(view);
            this.counterText = (TextView) view.findViewById(R.id.counter);
            this.titleText = (TextView) view.findViewById(R.id.title);
            this.altTitleText = (TextView) view.findViewById(R.id.alttitle);
            this.totalCoinText = (TextView) view.findViewById(R.id.totalcoin);
            this.rowLayout = (RelativeLayout) view.findViewById(R.id.main1);
        }
    }

    public ItemAdapter(List<StoreItem> itemData) {
        this.itemData = itemData;
    }

    /**
     * Returns the live list size, so an empty list gives zero rows.
     */
    public int getItemCount() {
        return this.itemData.size();
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // position comes from the RecyclerView and lies within 0 to getItemCount() minus one.
        StoreItem item = this.itemData.get(position);
        holder.counterText.setText(item.counter);
        holder.titleText.setText(item.title);
        holder.altTitleText.setText(item.altTitle);
        // String.valueOf makes sure setText gets text; an int argument would be read as a resource
        // id.
        holder.totalCoinText.setText(String.valueOf(item.totalCoin));
        holder.rowLayout.findViewById(R.id.main1);
        // The tag is overwritten on every bind, so a recycled row always carries the item now
        // shown in it.
        holder.rowLayout.setTag(item);
    }

    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(DialogHelper.inflate(parent, R.layout.totalb, parent, false));
    }
}
