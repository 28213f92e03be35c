/*
 * Closes a dialog, opens the login screen from the registration activity, and finishes that
 * activity, so back navigation does not return to it.
 */
package app.purchase;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.galnerix.giftdany.RegisterActivity;
import com.galnerix.giftdany.login;

public class LoginRedirectListener implements View.OnClickListener {
    public final Dialog dialog;
    public final RegisterActivity.RegisterTask registerTask;

    public LoginRedirectListener(RegisterActivity.RegisterTask registerTask, Dialog dialog) {
        this.registerTask = registerTask;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissed before the activity finishes, so the dialog is not left attached to a finished
        // window.
        this.dialog.dismiss();
        RegisterActivity registerActivity = this.registerTask.registerActivity;
        // The intent is built from the application context, but it is started through the
        // activity.
        registerActivity.startActivity(new Intent(registerActivity.getApplicationContext(), login.class));
        this.registerTask.registerActivity.finish();
    }
}
