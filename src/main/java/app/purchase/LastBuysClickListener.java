/*
 * Opens the Userlastbuys screen when a last-buys row is tapped. Before starting it, the row's
 * displayed amount text is stored in the static AppConstants.selectedText.
 */
package app.purchase;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galnerix.giftdany.Userlastbuys;

public class LastBuysClickListener implements View.OnClickListener {

    public final LastBuysAdapter.LastBuysHolder holder;

    public LastBuysClickListener(LastBuysAdapter adapter, LastBuysAdapter.LastBuysHolder holder) {
        this.holder = holder;

    }

    @Override
    public void onClick(View v) {
        // Read at click time, so it holds whatever the holder currently shows after any recycling.
        AppConstants.selectedText = holder.amountView.getText().toString();

        Intent i = new Intent(v.getContext(), Userlastbuys.class);
        // Requires the view's context to be an Activity; otherwise this cast throws
        // ClassCastException.
        Activity activity = (Activity) v.getContext();
        activity.startActivity(i);
        // Passing 0 for both resource ids turns off the enter and exit animations.
        activity.overridePendingTransition(0, 0);
    }
}
