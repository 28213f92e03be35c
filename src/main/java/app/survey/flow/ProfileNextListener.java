/*
 * Checks the answer to the current profile question. If it passes, the answer is stored in the
 * activity's answers array at the step's ordinal and the next question is shown. Steps follow
 * ProfileQuestion declaration order. After MARITAL_STATUS, the last step, the eight stored answers
 * are posted through PanelistPostTask, with a progress screen shown until SaveProfileCallback
 * handles the reply. Error text goes to the shared inputError view, which every click hides first
 * so that only the current problem is visible.
 */
package app.survey.flow;

import android.text.TextUtils;
import android.view.View;

import com.galnerix.giftdany.R;
import com.ixtarel.sdk.SurveysProfileActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.common.ui.input.InputHelper;
import app.survey.flow.model.profile.ProfileAnswer;
import app.survey.flow.model.profile.ProfileQuestion;
import app.validation.EmailValidator;

public class ProfileNextListener implements View.OnClickListener
{
    public final SurveysProfileActivity activity;
    public ProfileNextListener(SurveysProfileActivity activity)
    { this.activity = activity; }

    @Override
    public void onClick(View v)
    {
        // This is set only when the current step's input passes every check. A failed check breaks
        // out of the switch with it still false, which leaves the user on the same step.
        boolean proceed = false;
        activity.inputError.setVisibility(View.INVISIBLE);
        switch (activity.currentStep)
        {
            case MAIL:
                if (InputHelper.isEmpty(activity.inputField))
                {
                    // The empty-input message is picked by step ordinal from a string array, so
                    // the array entries must follow the enum's declaration order.
                    activity.inputError
                            .setText(
                                    activity.getResources().getStringArray(
                                            R.array.surveys_profile_question_empty_error
                                    )[activity.currentStep.ordinal()]
                            );
                    activity.inputError.setVisibility(View.VISIBLE);
                    break;
                }
                // Non-empty text must also pass EmailValidator before it is stored.
                if (!EmailValidator.isValid(activity.inputField.getText().toString()))
                {
                    activity.inputError.setText(R.string.invalid_email_error);
                    activity.inputError.setVisibility(View.VISIBLE);
                    break;
                }
                proceed = true;
                activity.answers[activity.currentStep.ordinal()]
                        = activity.inputField.getText().toString();
                break;
            case GENDER:
                // Choice steps read the adapter's selected item, where null means nothing was
                // picked. The stored answer is the item's value field.
                ProfileAnswer item = activity.adapter.getSelectedItem();
                if (item == null)
                {
                    activity.inputError
                            .setText(
                                    activity.getResources().getStringArray(
                                        R.array.surveys_profile_question_empty_error
                                    )[activity.currentStep.ordinal()]
                            );
                    activity.inputError.setVisibility(View.VISIBLE);
                    break;
                }

                proceed = true;
                activity.answers[activity.currentStep.ordinal()]
                        = item.value;
                break;

            case POSTAL_CODE:
                if (InputHelper.isEmpty(activity.inputField))
                {
                    activity.inputError
                            .setText(
                                    activity.getResources().getStringArray(
                                            R.array.surveys_profile_question_empty_error
                                    )[activity.currentStep.ordinal()]
                            );
                    activity.inputError.setVisibility(View.VISIBLE);
                    break;
                }

                // Accepts 3 to 12 characters inclusive. For example, "12" fails here with the
                // length error, while "75001" moves on to the next check.
                if (activity.inputField.getText().toString().length() < 3
                        || activity.inputField.getText().toString().length() > 12)
                {
                    activity.inputError.setText(R.string.postal_code_length_error);
                    activity.inputError.setVisibility(View.VISIBLE);
                    break;
                }

                // Only letters, digits, underscore, dot and hyphen may appear. A code with a
                // space, such as "SW1A 1AA", passes the length check but is rejected here with the
                // unknown-code error.
                if (!TextUtils.isEmpty("^[a-zA-Z0-9_.-]*$")
                        && !activity.inputField.getText().toString()
                            .matches("^[a-zA-Z0-9_.-]*$"))
                {
                    activity.inputError.setText(R.string.postal_code_unknown_error);
                    activity.inputError.setVisibility(View.VISIBLE);
                    break;
                }
                proceed = true;
                activity.answers[activity.currentStep.ordinal()]
                        = activity.inputField.getText().toString();
                break;

            case BIRTHDATE:
                // The field holds the text written by DatePickedListener, but the age check reads
                // activity.birthDate, the Date stored alongside it.
                if (InputHelper.isEmpty(activity.inputField))
                {
                    activity.inputError
                            .setText(
                                    activity.getResources().getStringArray(
                                            R.array.surveys_profile_question_empty_error
                                    )[activity.currentStep.ordinal()]
                            );
                    activity.inputError.setVisibility(View.VISIBLE);
                    break;
                }

                // Only a birth date at least 18 years back is stored. A null date or a younger one
                // shows the under-age error.
                if (isUserAdult(activity.birthDate))
                {
                    proceed = true;
                    // Formats the date in the device's default time zone, with Latin digits whatever
                    // the device locale, and appends a fixed time. For example, day 20 of month 5 is
                    // sent as "<year>-05-20T23:00:00.000Z".
                    String birthDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        .format(activity.birthDate);
                    activity.answers[activity.currentStep.ordinal()]
                            = birthDate + "T23:00:00.000Z";
                    break;
                }

                activity.inputError.setText(R.string.under_age_error);
                activity.inputError.setVisibility(View.VISIBLE);
                break;

            case EMPLOYMENT_STATUS:
                // The employment, education, household and marital steps all use the same
                // selected-item check as GENDER, storing the item's value at the step's ordinal.
                item = activity.adapter.getSelectedItem();
                if (item == null)
                {
                    activity.inputError
                            .setText(
                                    activity.getResources().getStringArray(
                                            R.array.surveys_profile_question_empty_error
                                    )[activity.currentStep.ordinal()]
                            );
                    activity.inputError.setVisibility(View.VISIBLE);
                    break;
                }

                proceed = true;
                activity.answers[activity.currentStep.ordinal()]
                        = item.value;
                break;

            case EDUCATION_LEVEL:
                item = activity.adapter.getSelectedItem();
                if (item == null)
                {
                    activity.inputError
                            .setText(
                                    activity.getResources().getStringArray(
                                            R.array.surveys_profile_question_empty_error
                                    )[activity.currentStep.ordinal()]
                            );
                    activity.inputError.setVisibility(View.VISIBLE);
                    break;
                }
                proceed = true;
                activity.answers[activity.currentStep.ordinal()]
                        = item.value;
                break;

            case HOUSEHOLD_SIZE:
                item = activity.adapter.getSelectedItem();
                if (item == null)
                {
                    activity.inputError
                            .setText(
                                    activity.getResources().getStringArray(
                                            R.array.surveys_profile_question_empty_error
                                    )[activity.currentStep.ordinal()]
                            );
                    activity.inputError.setVisibility(View.VISIBLE);
                    break;
                }
                proceed = true;
                activity.answers[activity.currentStep.ordinal()]
                        = item.value;
                break;

            case MARITAL_STATUS:
                item = activity.adapter.getSelectedItem();
                if (item == null)
                {
                    activity.inputError
                            .setText(
                                    activity.getResources().getStringArray(
                                            R.array.surveys_profile_question_empty_error
                                    )[activity.currentStep.ordinal()]
                            );
                    activity.inputError.setVisibility(View.VISIBLE);
                    break;
                }
                proceed = true;
                activity.answers[activity.currentStep.ordinal()]
                        = item.value;
                break;

            // Any other step passes without checks and without storing an answer.
            default:
                proceed = true;
                break;
        }

        if (proceed)
        {
            // MARITAL_STATUS is treated as the last question. From any other step, the next
            // constant in declaration order is shown and nothing is sent.
            if (activity.currentStep != ProfileQuestion.MARITAL_STATUS)
            {
                activity.showStep(
                        ProfileQuestion.values()[activity.currentStep.ordinal() + 1]
                );
                return;
            }

            // The progress screen stays visible until SaveProfileCallback hides it when the post
            // returns.
            activity.progressScreen.setVisibility(View.VISIBLE);
            ApiClient api = ApiClient.getInstance();
            String[] answers = activity.answers;
            SaveProfileCallback callback = new SaveProfileCallback(activity);
            // The request carries the answers under the keys answers[0] to answers[7], indexed
            // like the array. It therefore reads eight answer slots filled by the earlier steps.
            HashMap<String, String> params = new HashMap<>();
            params.put("api_key", null);
            params.put("api_secret", null);
            params.put("user_id", null);
            params.put("answers[0]", answers[0]);
            params.put("answers[1]", answers[1]);
            params.put("answers[2]", answers[2]);
            params.put("answers[3]", answers[3]);
            params.put("answers[4]", answers[4]);
            params.put("answers[5]", answers[5]);
            params.put("answers[6]", answers[6]);
            params.put("answers[7]", answers[7]);
            // The post runs off the main thread, so this handler returns at once. The activity
            // finishes or shows an error later, from the callback.
            new PanelistPostTask(api, params, callback).execute();
        }
    }

    // true when the given birth date is at least 18 years before now
    private static boolean isUserAdult(Date birthDate)
    {
        if (birthDate == null)
        {
            return false;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate.getTime());
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());

        // Starts from the difference in calendar years and lowers it by one when this year's
        // birthday has not come yet.
        int years = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int currentMonth = now.get(Calendar.MONTH) + 1;
        int birthMonth = birth.get(Calendar.MONTH) + 1;
        int months = currentMonth - birthMonth;
        // This branch covers a birth month still ahead this year. For a birth on 20 May checked on
        // 10 March, years drops by one and months becomes 12 - 5 + 3 = 10. It then drops to 9
        // because the 10th comes before the 20th.
        if (months < 0)
        {
            years--;
            months = 12 - birthMonth + currentMonth;
            if (now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))
            {
                months--;
            }
        }
        else if (months == 0 && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))
        {
            // This covers the same month with the birth day not yet reached. For a birth on 25 May
            // checked on 20 May, the count drops by one, so someone whose 18th birthday is the
            // 25th is still counted as 17 on the 20th.
            years--;
            months = 11;
        }
        if (now.get(Calendar.DAY_OF_MONTH) == birth.get(Calendar.DAY_OF_MONTH) && months == 12)
        {
            years++;
        }
        // On the birthday itself years is not lowered, so someone born on 20 May counts as an
        // adult from 20 May of the year they turn 18.
        return years >= 18;
    }
}
