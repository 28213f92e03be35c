package app.purchase;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * The close button of a store screen's no-network dialog: dismisses the dialog and closes the app.
 */
public class SteamExitClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public SteamExitClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finishAffinity();
    }
}
