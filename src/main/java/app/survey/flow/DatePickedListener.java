/*
 * Stores a date chosen in the picker as the activity's birth date and shows it in the input field
 * in the device's default date format.
 */
package app.survey.flow;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ixtarel.sdk.SurveysProfileActivity;

import java.util.Calendar;

public class DatePickedListener implements DatePickerDialog.OnDateSetListener
{
    public final SurveysProfileActivity activity;
    public DatePickedListener(SurveysProfileActivity activity)
    { this.activity = activity; }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
    {
        // getInstance starts from the current moment, so only year, month and day are replaced and
        // the time of day stays the current one. The month passes through unchanged because both
        // DatePicker and Calendar count months from 0.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        activity.birthDate = calendar.getTime();
        activity.inputField.setText(
                java.text.DateFormat.getDateInstance().format(activity.birthDate)
        );
    }
}
