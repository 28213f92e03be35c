/*
 * Feeds LastBuyItem objects to a RecyclerView: onCreateViewHolder inflates a row and its holder
 * looks up the three text views once, then onBindViewHolder copies the item at each position into
 * them.
 */
package app.purchase;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnerix.giftdany.R;

import java.util.List;

import app.common.ui.dialog.DialogHelper;

/**
 * Binds LastBuyItem rows into the last_buys_row layout; a tap on a row opens Userlastbuys. The
 * list is kept by reference, so a caller that changes it must notify the adapter.
 */
public class LastBuysAdapter extends RecyclerView.Adapter<LastBuysAdapter.LastBuysHolder> {

    public List<LastBuyItem> items;

    public LastBuysAdapter(List<LastBuyItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // items must not be null, since the count comes straight from its size.
        return items.size();
    }

    @Override
    public void onBindViewHolder(LastBuysHolder holder, int position) {
        // position runs from 0 to getItemCount() - 1, so the list must still hold that index when
        // the row binds.
        LastBuyItem item = items.get(position);
        holder.titleView.setText(item.title);
        // The message text goes into the view with id amount.
        holder.amountView.setText(item.message);
        holder.timeView.setText(item.time);
    }

    @Override
    public LastBuysHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LastBuysHolder(DialogHelper.inflate(parent, R.layout.last_buys_row, parent, false));
    }

    public class LastBuysHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView amountView;
        public TextView timeView;

        public LastBuysHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            amountView = (TextView) itemView.findViewById(R.id.amount);
            timeView = (TextView) itemView.findViewById(R.id.ddtime);
            // The listener is made once per holder, not per bind, so it gets this adapter and
            // holder rather than a fixed item, and a recycled holder keeps the same listener.
            itemView.setOnClickListener(new LastBuysClickListener(LastBuysAdapter.this, this));
        }
    }
}
