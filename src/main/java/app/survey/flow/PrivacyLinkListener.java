/*
 * Opens the privacy policy page through an ACTION_VIEW intent, so any app that handles web links
 * can show it. If no such app is installed, startActivity throws ActivityNotFoundException.
 */
package app.survey.flow;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixtarel.sdk.SurveysWelcomeActivity;

public class PrivacyLinkListener implements View.OnClickListener
{
    public final SurveysWelcomeActivity activity;
    public PrivacyLinkListener(SurveysWelcomeActivity activity)
    { this.activity = activity; }

    @Override
    public void onClick(View v)
    {
        activity.startActivity(
            new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://wall.ixtarel.com/privacy")
            )
        );
    }
}
