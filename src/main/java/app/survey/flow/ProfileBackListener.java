/*
 * Handles the back button of the profile questionnaire.
 */
package app.survey.flow;

import android.view.View;

import com.ixtarel.sdk.SurveysProfileActivity;

import app.survey.flow.model.profile.ProfileQuestion;

public class ProfileBackListener implements View.OnClickListener
{
    public final SurveysProfileActivity activity;
    public ProfileBackListener(SurveysProfileActivity activity)
    { this.activity = activity; }

    @Override
    public void onClick(View v)
    {
        // MAIL counts as the first step, and there the activity closes. From any other step, the
        // question declared just before the current one is shown.
        if (activity.currentStep != ProfileQuestion.MAIL)
        {
            activity.showStep(
                    ProfileQuestion.values()[activity.currentStep.ordinal() - 1]
            );
            return;
        }

        activity.finish();
    }
}
