/*
 * Opens a date picker for the profile's birth date step. The picker starts at the stored birth
 * date, or at today when none is set. Its latest selectable date is capped at now, so future days
 * can't be chosen. The chosen date goes to DatePickedListener, which writes it back to the
 * activity.
 */
package app.survey.flow;

import android.app.DatePickerDialog;
import android.view.View;

import com.ixtarel.sdk.SurveysProfileActivity;

import java.util.Calendar;

public class DateButtonListener implements View.OnClickListener
{
    public final SurveysProfileActivity activity;
    public DateButtonListener(SurveysProfileActivity activity)
    { this.activity = activity; }

    @Override
    public void onClick(View v)
    {
        Calendar calendar = Calendar.getInstance();
        if (activity.birthDate != null)
        {
            calendar.setTimeInMillis(activity.birthDate.getTime());
        }
        DatePickerDialog dialog = new DatePickerDialog(
                activity,
                new DatePickedListener(activity),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }
}
