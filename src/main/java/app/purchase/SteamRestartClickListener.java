package app.purchase;

import android.app.Activity;
import android.view.View;

/**
 * The try-again button of a store screen's no-network dialog: starts the screen anew, which
 * refreshes the balance again.
 */
public class SteamRestartClickListener implements View.OnClickListener {
    public final Activity activity;

    public SteamRestartClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.recreate();
    }
}
