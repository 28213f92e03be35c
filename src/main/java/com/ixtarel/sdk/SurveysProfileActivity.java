/*
 * Runs a profile questionnaire with several steps on one screen. showStep redraws the shared views
 * for the chosen ProfileQuestion and shows one of three inputs: a free text field, a date field
 * with a picker button, or a two-column grid of ProfileAnswer choices built by showOptions. Each
 * step also moves a progress marker and line through animateProgress, going backward when the new
 * step's ordinal is lower than the current one. The next, back and date listeners receive this
 * activity, so they can reach its public fields and methods. The answers array and birthDate are
 * read back into the input field when a step is shown again.
 */
package com.ixtarel.sdk;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnerix.giftdany.R;

import java.text.DateFormat;
import java.util.Date;

import app.survey.flow.ApiClient;
import app.survey.flow.DateButtonListener;
import app.survey.flow.ProfileBackListener;
import app.survey.flow.ProfileNextListener;
import app.survey.flow.model.profile.ProfileAnswer;
import app.survey.flow.ui.profile.ProfileAnswerAdapter;
import app.survey.flow.model.profile.ProfileQuestion;

import androidx.appcompat.app.AppCompatActivity;

//profile page
public class SurveysProfileActivity extends AppCompatActivity {

    public static final int savedState = 0;

    /**
     * Step currently on screen. It stays null until the first showStep call, which is how showStep
     * tells the first display apart from a backward move.
     */
    public ProfileQuestion currentStep;
    public Date birthDate;
    /**
     * Answers indexed by ProfileQuestion ordinal. showStep reads slots 0 and 2 back into the text
     * field, and the eight slots match ordinals 0 to 7 handled in showStep.
     */
    public String[] answers = new String[8];


    public TextView nextButton, backButton;
    public ProgressBar progressBar;
    public View progressStepMarker, progressLine, progressScreen, ageButton;
    public ImageView progressIndicator, progressFlag;
    public TextView progressIndicatorText, inputError, questionTitle;

    public EditText inputField;
    public RecyclerView recyclerView;


    public ProfileAnswerAdapter adapter;
    /**
     * Choice sets for the grid steps. Each ProfileAnswer gets an icon, a localized label, a false
     * flag and the code string given last, for example "m" or "f" for gender.
     */
    public ProfileAnswer[] genderOptions, employmentOptions, educationOptions, childrenOptions,
            maritalOptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.surveys_profile_activity);

        // getSupportActionBar returns null when the theme has no action bar, so the exception is
        // swallowed and the screen still opens.
        try {
            getSupportActionBar().hide();
        } catch (Exception ignored) {
        }

        genderOptions = new ProfileAnswer[]{
                new ProfileAnswer(R.drawable.ic_male, getResources().getString(R.string.male), false, "m"),
                new ProfileAnswer(R.drawable.ic_female, getResources().getString(R.string.female), false, "f")
        };

        educationOptions = new ProfileAnswer[]{
                new ProfileAnswer(R.drawable.ic_nostudies, getResources().getString(R.string.no_studies), false,"0"),
                new ProfileAnswer(R.drawable.ic_school, getResources().getString(R.string.obligatory_education), false,"1"),
                new ProfileAnswer(R.drawable.ic_student, getResources().getString(R.string.seconday_education), false,"2"),
                new ProfileAnswer(R.drawable.ic_university, getResources().getString(R.string.universitary_education), false,"3")
        };

        employmentOptions = new ProfileAnswer[]{
                new ProfileAnswer(R.drawable.ic_nostudies, getResources().getString(R.string.student), false,"1"),
                new ProfileAnswer(R.drawable.ic_school, getResources().getString(R.string.full_time_worker), false,"2"),
                new ProfileAnswer(R.drawable.ic_student, getResources().getString(R.string.part_time_worker), false,"3"),
                new ProfileAnswer(R.drawable.ic_university, getResources().getString(R.string.self_employed), false,"4"),
                new ProfileAnswer(R.drawable.ic_nostudies, getResources().getString(R.string.military_service), false,"5"),
                new ProfileAnswer(R.drawable.ic_school, getResources().getString(R.string.maternity_paternity), false,"6"),
                new ProfileAnswer(R.drawable.ic_student, getResources().getString(R.string.retired), false,"7"),
                new ProfileAnswer(R.drawable.ic_university, getResources().getString(R.string.unemployed), false,"8"),
                new ProfileAnswer(R.drawable.ic_nostudies, getResources().getString(R.string.housewife), false,"9"),
                new ProfileAnswer(R.drawable.ic_school, getResources().getString(R.string.work_leave), false,"10")
        };

        childrenOptions = new ProfileAnswer[]{
                new ProfileAnswer(R.drawable.ic_nochildren, getResources().getString(R.string.zero), false,"0"),
                new ProfileAnswer(R.drawable.ic_onechild, getResources().getString(R.string.one), false,"1"),
                new ProfileAnswer(R.drawable.ic_twochildren, getResources().getString(R.string.two), false,"2"),
                new ProfileAnswer(R.drawable.ic_threechildren, getResources().getString(R.string.three), false,"3"),
                new ProfileAnswer(R.drawable.ic_fourchildren, getResources().getString(R.string.four), false,"4"),
                new ProfileAnswer(R.drawable.ic_fivechildren, getResources().getString(R.string.five), false,"5"),
                new ProfileAnswer(R.drawable.ic_manychildren, getResources().getString(R.string.more_than_five), false,"6")
        };

        maritalOptions = new ProfileAnswer[]{
                new ProfileAnswer(R.drawable.ic_single, getResources().getString(R.string.single), false,"1"),
                new ProfileAnswer(R.drawable.ic_livingpartner, getResources().getString(R.string.partner), false,"2"),
                new ProfileAnswer(R.drawable.ic_married, getResources().getString(R.string.married), false,"3"),
                new ProfileAnswer(R.drawable.ic_separated, getResources().getString(R.string.separated), false,"4"),
                new ProfileAnswer(R.drawable.ic_divorced, getResources().getString(R.string.divorced), false,"5"),
                new ProfileAnswer(R.drawable.ic_widowed, getResources().getString(R.string.widower) , false,"6")
        };



        questionTitle = findViewById(R.id.profile_question_title);

        inputField = findViewById(R.id.profile_input);
        ageButton = findViewById(R.id.profile_age_button);

        recyclerView = findViewById(R.id.profile_recycler_view);
        inputError = findViewById(R.id.profile_input_error);

        nextButton = findViewById(R.id.next_button);
        backButton = findViewById(R.id.back_button);

        progressStepMarker = findViewById(R.id.progress_step_marker);
        progressIndicator = findViewById(R.id.progress_indicator);
        progressIndicatorText = findViewById(R.id.progress_indicator_text);
        progressFlag = findViewById(R.id.progress_flag);
        progressLine = findViewById(R.id.progress_line);
        progressScreen = findViewById(R.id.progress_screen);
        // This id comes from a different R class than the other views, so the layout must contain
        // a view with that id or progressBar is null.
        progressBar = findViewById(com.mopub.mobileads.R.id.progress_bar);

        // Plays the scale_to_0 animation on the line before any step is shown. Later
        // animateProgress calls replace it on the same view.
        progressLine.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_to_0));

        nextButton.setOnClickListener(new ProfileNextListener(this));

        backButton.setOnClickListener(new ProfileBackListener(this));

        ageButton.setOnClickListener(new DateButtonListener(this));



        // Tinting is best effort. A missing view, a null drawable or an input background that is
        // not a GradientDrawable throws, and then every tint after the failing one is skipped.
        try {
            findViewById(R.id.profile_toolbar).getBackground().setTint(ApiClient.getInstance().primaryColor);
            progressIndicator.getDrawable().setTint(ApiClient.getInstance().primaryColor);
            ((GradientDrawable) inputField.getBackground()).setStroke(1, ApiClient.getInstance().primaryColor);
            progressLine.getBackground().setTint(ApiClient.getInstance().primaryColor);
            progressBar.getIndeterminateDrawable().setTint(ApiClient.getInstance().primaryColor);
        } catch (Exception ignored) {
        }

        // The flow opens on the e-mail step. currentStep is still null here, so backMove is false.
        showStep(ProfileQuestion.MAIL);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the ApiClient singleton each time the screen returns to the foreground.
        ApiClient.getInstance().refresh();
    }

    public final void showStep(ProfileQuestion step) {

        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        // Hides any keyboard left open by the previous step's text field.
        imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);

        // A move is backward only when the new ordinal is lower than the current one. Going from
        // birth date (3) to step 2 gives true; the first call, or showing the same step again,
        // gives false.
        boolean backMove = currentStep == null ? false : step.ordinal()
                < currentStep.ordinal();

        currentStep = step;

        String[] questionsStrings = getResources().getStringArray(R.array.surveys_profile_question_titles);
        // Titles are picked by ordinal, so this string array must keep the order of
        // ProfileQuestion and have at least eight entries.
        questionTitle.setText(questionsStrings[step.ordinal()]);

        // Resets every widget used by a step to empty or hidden first. Each case below then turns
        // on only what its own step needs.
        inputField.setText("");
        inputField.setInputType(InputType.TYPE_CLASS_TEXT);
        inputField.setVisibility(View.GONE);
        inputError.setVisibility(View.INVISIBLE);
        ageButton.setVisibility(View.GONE);

        recyclerView.setVisibility(View.GONE);

        nextButton.setText(R.string.next);

        // the last step has no countdown text
        if(step.ordinal() < 7){

            // Only ordinals 0 to 6 read the countdown array, so it needs seven entries. Step 7
            // hides the indicator text instead.
            progressIndicatorText.setText(getResources().getStringArray(R.array.surveys_profile_question_countdown)[step.ordinal()]);
        }

        progressIndicator.setVisibility(View.VISIBLE);
        progressIndicatorText.setVisibility(View.VISIBLE);

        // Restores the default progress colour, because a step shown after step 7 would otherwise
        // keep the primary tint set there.
        progressFlag.getDrawable().setTint(getResources().getColor(R.color.survey_progress_bar_color));

        // Each case passes screen-width fractions to animateProgress. A forward move goes from the
        // previous step's fraction and a backward move from the next step's fraction. For example,
        // step 4 animates 0.4 to 0.6 going forward and 0.7 to 0.6 going back.
        switch (step.ordinal()) {
            case 0: // e-mail

                // TextUtils.isEmpty treats null and "" alike, so a step never answered leaves the
                // field blank.
                if (!TextUtils.isEmpty(answers[currentStep.ordinal()])) {
                    inputField.setText(answers[currentStep.ordinal()]);
                }
                inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                inputField.setVisibility(View.VISIBLE);
                // Only a backward move animates here. On first display the marker stays where
                // onCreate's initial animation left it.
                if (backMove) animateProgress(0.2f, 0.0f);
                break;

            case 1: // gender
                showOptions(genderOptions);
                if (backMove) animateProgress(0.3f, 0.2f);
                else animateProgress(0f, 0.2f);
                break;

            case 2:
                if (!TextUtils.isEmpty(answers[currentStep.ordinal()])) {
                    inputField.setText(answers[currentStep.ordinal()]);
                }
                inputField.setVisibility(View.VISIBLE);

                if (backMove) animateProgress(0.4f, 0.3f);
                else animateProgress(0.2f, 0.3f);
                break;

            case 3: // birth date

                // Shown in the device's default date format, so the field holds display text built
                // from birthDate.
                if(birthDate != null)
                    inputField.setText(DateFormat.getDateInstance().format(birthDate));

                inputField.setVisibility(View.VISIBLE);

                ageButton.setVisibility(View.VISIBLE);

                if (backMove) animateProgress(0.6f, 0.4f);
                else animateProgress(0.3f, 0.4f);
                break;

            case 4: // education
                showOptions(educationOptions);

                if (backMove) animateProgress(0.7f, 0.6f);
                else animateProgress(0.4f, 0.6f);
                break;

            case 5: // employment
                showOptions(employmentOptions);

                if (backMove) animateProgress(0.8f, 0.7f);
                else animateProgress(0.6f, 0.7f);
                break;

            case 6: // children
                showOptions(childrenOptions);

                if (backMove) animateProgress(1f, 0.8f);
                else animateProgress(0.7f, 0.8f);
                break;

            case 7: // marital status
                progressIndicator.setVisibility(View.GONE);
                progressIndicatorText.setVisibility(View.GONE);

                progressFlag.getDrawable().setTint(ApiClient.getInstance().primaryColor);

                nextButton.setText(R.string.finish);
                showOptions(maritalOptions);

                // The last step always animates forward, since no later step exists to come back
                // from.
                animateProgress(0.8f, 1f);

                break;
        }
    }

    /**
     * Replaces the adapter on every call and replays the fall-down layout animation, so the
     * options enter again each time a grid step is shown.
     */
    public final void showOptions(ProfileAnswer[] options) {

        adapter = new ProfileAnswerAdapter(this,
                options);
        // Two columns, so sets of odd length, such as the seven children options, leave the last
        // cell alone in its row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);

        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.layout_fall_down_animation);
        recyclerView.setLayoutAnimation(controller);
        // Forces a fresh layout pass so scheduleLayoutAnimation has child views to animate.
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    /**
     * Turns fractions of the screen width into pixel offsets for the step marker and into X scale
     * factors for the progress line. Both animations run for one second and keep their end state.
     */
    public final void animateProgress(float fromValue, float toValue) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float screenWidth =  displayMetrics.widthPixels;

        // Subtracts 50 dp (density ratio times 50) from the target position. On a 1080 px wide
        // screen at 480 dpi (ratio 3), a value of 0.4 gives 432 - 150 = 282 px.
        float fromXDelta =
                (screenWidth * fromValue) - (((float) getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT) * 50);

        float toXDelta =
                (screenWidth * toValue) - (((float) getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT) * 50);

        // A zero fraction pins the marker to its start instead of a negative offset of minus 50
        // dp.
        if (fromValue == 0f) fromXDelta = 0f;

        if (toValue == 0f) toXDelta = 0f;

        // Both Y deltas are 1f, so the marker moves only horizontally.
        TranslateAnimation translateAnimation = new TranslateAnimation(fromXDelta,
                toXDelta, 1f, 1f);
        translateAnimation.setDuration(1000);
        translateAnimation.setFillAfter(true);
        progressStepMarker.startAnimation(translateAnimation);

        // Scales only on X, from the old fraction to the new one. With no pivot given, the line
        // grows or shrinks from its left edge, in step with the marker.
        ScaleAnimation scaleAnimation = new ScaleAnimation(fromValue, toValue, 1f, 1f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setFillAfter(true);
        progressLine.startAnimation(scaleAnimation);
    }
}
