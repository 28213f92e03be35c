/*
 * Handles the exit button of the update dialog: it closes the dialog, then uses the task's
 * splashActivity to end that activity and the same-affinity activities below it in its task.
 */
package app.purchase;

import android.app.Dialog;
import android.view.View;

import com.galnerix.giftdany.SplashActivity;

/**
 * Closes the app from the update dialog.
 */
public class ExitSplashClickListener implements View.OnClickListener {
    public final SplashActivity.UpdateCheckTask updateCheckTask;
    public final Dialog dialog;

    public ExitSplashClickListener(SplashActivity.UpdateCheckTask updateCheckTask, Dialog dialog) {
        this.updateCheckTask = updateCheckTask;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // updateCheckTask is used only to reach the activity that owns the dialog.
        this.updateCheckTask.splashActivity.finishAffinity();
    }
}
