package app.purchase;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galnerix.giftdany.SplashActivity;

/**
 * Opens the app's store page from the update dialog and closes the splash, so the old version goes no further.
 */
public class PlayStoreClickListener implements View.OnClickListener {
    public final SplashActivity.UpdateCheckTask updateCheckTask;
    public final Dialog dialog;

    public PlayStoreClickListener(SplashActivity.UpdateCheckTask updateCheckTask, Dialog dialog) {
        this.updateCheckTask = updateCheckTask;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        SplashActivity activity = this.updateCheckTask.splashActivity;
        String packageName = activity.getPackageName();
        this.dialog.dismiss();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        activity.finish();
    }
}
