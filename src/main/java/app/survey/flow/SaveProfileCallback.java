/*
 * Handles the server reply to the profile post. It hides the progress screen, then closes the
 * profile activity with RESULT_OK when the reply is exactly OK, or shows an error dialog
 * otherwise.
 */
package app.survey.flow;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.galnerix.giftdany.R;
import com.ixtarel.sdk.SurveysProfileActivity;

import app.survey.flow.api.ResponseCallback;

public class SaveProfileCallback implements ResponseCallback
{
    public final SurveysProfileActivity activity;
    public SaveProfileCallback(SurveysProfileActivity activity)
    { this.activity = activity; }

    @Override
    public void onResponse(Object data)
    {
        // The data is the body string from PanelistPostTask. TextUtils.equals accepts a null
        // result and treats it as not equal, so null counts as a failure.
        String result = (String)data;
        activity.progressScreen.setVisibility(View.GONE);
        if (TextUtils.equals("OK", result))
        {
            Intent returnIntent = new Intent();
            activity.setResult(Activity.RESULT_OK, returnIntent);

            activity.finish();
            return;
        }

        // On failure the activity stays on the last question, so pressing next posts all the
        // answers again.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.survey_profile_save_error);
        builder.create().show();
    }
}
