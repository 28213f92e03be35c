/*
 * Opens the profile questionnaire from the welcome screen, clearing any activities above an
 * existing profile instance. Request code 100 identifies the result that SaveProfileCallback sets
 * with RESULT_OK once the profile is saved.
 */
package app.survey.flow;

import android.content.Intent;
import android.view.View;

import com.ixtarel.sdk.SurveysProfileActivity;
import com.ixtarel.sdk.SurveysWelcomeActivity;

public class WelcomeStartListener implements View.OnClickListener
{
    public final SurveysWelcomeActivity activity;
    public WelcomeStartListener(SurveysWelcomeActivity activity)
    { this.activity = activity; }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity, SurveysProfileActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, 100);
    }
}
