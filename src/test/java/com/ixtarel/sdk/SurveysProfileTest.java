/*
 * Tests SurveysWelcomeActivity and the eight-step panelist form of SurveysProfileActivity. A fresh
 * profile activity is opened before each test. type, pick, pickDate and next drive the current
 * step, and expectError checks that next stays on the step and shows the expected error. The steps
 * run from e-mail, gender, postal code and birth date, through the choice steps, to marital
 * status. A completed form is saved in Store under "wall.panelist" with "answers[i]" keys, and the
 * activity then finishes with RESULT_OK.
 */
package com.ixtarel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galnerix.giftdany.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import app.survey.flow.ApiClient;
import app.survey.flow.graphics.vector.HeroAnimator;
import app.survey.flow.model.profile.ProfileQuestion;
import server.Store;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SurveysProfileTest extends SurveyWallTestBase {

    SurveysProfileActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(SurveysProfileActivity.class).setup().get();
    }

    @Test
    public void welcomeStartsProfileAndPrivacyAndOkOpensOfferWall() {
        SurveysWelcomeActivity welcome = Robolectric.buildActivity(SurveysWelcomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.welcome_tip_1).getVisibility());
        // the hero art's named paths take the wall's primary colour
        HeroAnimator hero = (HeroAnimator) ((ImageView) welcome.findViewById(R.id.welcome_logo)).getDrawable();
        // The welcome art's paths named "card" and "text_4" take ApiClient's primaryColor, with
        // the card fill at alpha 0.5.
        assertEquals(ApiClient.getInstance().primaryColor, hero.findPath("card").fillColor);
        assertEquals(0.5f, hero.findPath("card").fillAlpha, 0f);
        assertEquals(ApiClient.getInstance().primaryColor, hero.findPath("text_4").strokeColor);
        welcome.startButton.performClick();
        // The profile is started for a result, which the welcome screen acts on below.
        Intent profile = shadowOf(welcome).getNextStartedActivityForResult().intent;
        assertEquals(SurveysProfileActivity.class.getName(), profile.getComponent().getClassName());
        welcome.termsButton.performClick();
        assertEquals("https://wall.ixtarel.com/privacy", shadowOf(welcome).getNextStartedActivity().getDataString());

        // A cancelled result keeps the welcome screen open. An OK result finishes it and opens
        // OfferWallActivity.
        shadowOf(welcome).receiveResult(profile, Activity.RESULT_CANCELED, null);
        assertFalse(welcome.isFinishing());
        shadowOf(welcome).receiveResult(profile, Activity.RESULT_OK, new Intent());
        assertTrue(welcome.isFinishing());
        assertEquals(OfferWallActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eightStepsPostPanelistAndHandBackOk() throws Exception {
        // a device locale with non-Latin digits still sends a Latin-digit date
        Locale.setDefault(new Locale("ar"));
        fillToLastStep("ada@example.com");
        pick(1);
        next();
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Map<String, String> saved = Store.map("wall.panelist");
        assertEquals("ada@example.com", saved.get("answers[0]"));
        assertEquals("f", saved.get("answers[1]"));
        assertEquals("34000", saved.get("answers[2]"));
        // The birth date is sent in ISO form with the fixed time 23:00:00.000Z.
        assertTrue(saved.get("answers[3]").matches("\\d{4}-\\d\\d-\\d\\dT23:00:00.000Z"));
        // The marital status option at grid position 1 is saved as "2".
        assertEquals("2", saved.get("answers[7]"));
    }

    @Test
    public void failedSaveShowsErrorDialog() throws Exception {
        fillToLastStep("bob@example.com");
        pick(0);
        // Clearing the saved e-mail answer after the form is filled makes the save fail. The error
        // dialog appears, the progress screen is hidden and the activity stays open.
        activity.answers[0] = null;
        next();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.progressScreen.getVisibility());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.survey_profile_save_error), message.getText().toString());
    }

    @Test
    public void eachStepChecksItsAnswer() {
        // The first step is the e-mail step and uses the e-mail keyboard type.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, activity.inputField.getInputType());
        expectError("", "Enter your e-mail address");
        expectError("not-an-email", activity.getString(R.string.invalid_email_error));
        type("ada@example.com");
        next();
        expectError(null, "Choose your gender");
        pick(0);
        next();
        expectError("", "Enter your postal code");
        // Postal codes of 2 and of 13 characters both fail the length check. "34 000" passes that
        // check but is refused as unknown.
        expectError("12", activity.getString(R.string.postal_code_length_error));
        expectError("1234567890123", activity.getString(R.string.postal_code_length_error));
        expectError("34 000", activity.getString(R.string.postal_code_unknown_error));
        type("34000");
        next();
        expectError("", "Choose your birth date");
        assertEquals(ProfileQuestion.BIRTHDATE, activity.currentStep);
        // back goes one step, and on the first step it leaves the form
        activity.backButton.performClick();
        assertEquals(ProfileQuestion.POSTAL_CODE, activity.currentStep);
        assertEquals("34000", activity.inputField.getText().toString());
        activity.backButton.performClick();
        activity.backButton.performClick();
        assertEquals(ProfileQuestion.MAIL, activity.currentStep);
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void birthDateCountsAdultFromEighteenthBirthday() {
        type("ada@example.com");
        next();
        pick(0);
        next();
        type("34000");
        next();
        // One day short of 18 years, for example a birthday of today's date plus one day, 18 years
        // ago, is refused as under_age_error. Moving back one day gives exactly 18 years, which is
        // accepted.
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -18);
        birthday.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(birthday);
        expectError(null, activity.getString(R.string.under_age_error));
        birthday.add(Calendar.DAY_OF_MONTH, -1);
        pickDate(birthday);
        next();
        assertEquals(ProfileQuestion.EDUCATION_LEVEL, activity.currentStep);
    }

    void fillToLastStep(String email) {
        type(email);
        next();
        pick(1);
        next();
        type("34000");
        next();
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -30);
        pickDate(birthday);
        next();
        // each choice step refuses to go on with nothing picked
        for (int step = 4; step < 7; step++) {
            expectError(null, activity.getResources().getStringArray(R.array.surveys_profile_question_empty_error)[step]);
            pick(2);
            next();
        }
        // After the loop the form is on its last step, which also refuses to go on with nothing
        // picked.
        assertEquals(ProfileQuestion.MARITAL_STATUS, activity.currentStep);
        expectError(null, "Choose your marital status");
    }

    void pickDate(Calendar date) {
        activity.ageButton.performClick();
        // The age button opens a DatePickerDialog, which is the latest dialog.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any work the positive button posted, so that the chosen date is in place
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void type(String text) {
        activity.inputField.setText(text);
    }

    void next() {
        activity.nextButton.performClick();
    }

    // taps option i of the grid
    void pick(int i) {
        RecyclerView grid = activity.recyclerView;
        // A layout is needed before the grid has holders to tap.
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    // with text typed (null: typing nothing), next stays on the step and shows the error
    void expectError(String text, String error) {
        // Records the step first, so the test can check that next did not move past it.
        ProfileQuestion step = activity.currentStep;
        if (text != null) type(text);
        next();
        assertEquals(step, activity.currentStep);
        assertEquals(View.VISIBLE, activity.inputError.getVisibility());
        assertEquals(error, activity.inputError.getText().toString());
    }
}
