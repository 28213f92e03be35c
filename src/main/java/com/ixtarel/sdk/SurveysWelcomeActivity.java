/*
 * Shows the welcome screen. It hides the action bar, connects the start and terms buttons to
 * listeners that receive this activity, tints the buttons, tip icons and hero illustration with
 * ApiClient colours, and plays a rise-in animation on three tips. When a child activity returns
 * RESULT_OK, this screen closes and OfferWallActivity opens.
 */
package com.ixtarel.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnerix.giftdany.R;

import app.survey.flow.ApiClient;
import app.survey.flow.PrivacyLinkListener;
import app.survey.flow.WelcomeStartListener;
import app.survey.flow.graphics.vector.HeroAnimator;

import androidx.appcompat.app.AppCompatActivity;

//Welcome page
public class SurveysWelcomeActivity extends AppCompatActivity {


    public static final int initialState = 0;

    public TextView startButton, termsButton;


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // finish only marks this activity to close, so the startActivity call below still runs
            // afterward.
            finish();
            Intent intent = new Intent(this, OfferWallActivity.class);
            // Starts the offer wall with FLAG_ACTIVITY_NEW_TASK, so Android places it in a task
            // matching its affinity instead of stacking it on this closing screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.surveys_welcome_activity);
        
        try {
            getSupportActionBar().hide();
        } catch (Exception ignored) {
        }


        startButton = findViewById(R.id.start_button);
        termsButton = findViewById(R.id.terms_and_conditions_button);

        startButton.setOnClickListener(new WelcomeStartListener(this));
        termsButton.setOnClickListener(new PrivacyLinkListener(this));

        // All tinting shares one try block. If any lookup or assignment throws, the rest is
        // skipped and the screen keeps its default colours.
        try {
            findViewById(R.id.start_button).getBackground()
                    .setTint(ApiClient.getInstance().accentColor);

            findViewById(R.id.welcome_tip_1_icon).getBackground().setTint(ApiClient.getInstance().primaryColor);
            findViewById(R.id.welcome_tip_2_icon).getBackground().setTint(ApiClient.getInstance().primaryColor);
            findViewById(R.id.welcome_tip_3_icon).getBackground().setTint(ApiClient.getInstance().primaryColor);

            ImageView logo = findViewById(R.id.welcome_logo);

            // Paths of the hero drawable are looked up by name. Each group gets the primary colour
            // and a fixed alpha, from 0.05 for the background up to 0.8 for the primary_80 paths.
            final HeroAnimator animator = new HeroAnimator(this, R.drawable.ic_hero_img, logo);

            animator.findPath("background").fillColor =
                    ApiClient.getInstance().primaryColor;
            animator.findPath("background").fillAlpha = 0.05F;

            animator.findPath("clouds").fillColor =
                    ApiClient.getInstance().primaryColor;
            animator.findPath("clouds").fillAlpha = 0.3F;

            animator.findPath("card").fillColor =
                    ApiClient.getInstance().primaryColor;
            animator.findPath("card").fillAlpha = 0.5F;

            animator.findPath("text_1").strokeColor = ApiClient.getInstance().primaryColor;
            animator.findPath("text_2").strokeColor = ApiClient.getInstance().primaryColor;
            animator.findPath("text_3").strokeColor = ApiClient.getInstance().primaryColor;
            animator.findPath("text_4").strokeColor = ApiClient.getInstance().primaryColor;

            animator.findPath("primary_30_1").fillColor =
                    ApiClient.getInstance().primaryColor;
            animator.findPath("primary_30_2").fillColor =
                    ApiClient.getInstance().primaryColor;

            animator.findPath("primary_30_1").fillAlpha = 0.4F;
            animator.findPath("primary_30_2").fillAlpha = 0.4F;

            animator.findPath("primary_100_1").fillColor =
                    ApiClient.getInstance().primaryColor;
            animator.findPath("primary_100_2").fillColor =
                    ApiClient.getInstance().primaryColor;
            animator.findPath("primary_100_3").fillColor =
                    ApiClient.getInstance().primaryColor;
            animator.findPath("primary_100_4").fillColor =
                    ApiClient.getInstance().primaryColor;
            animator.findPath("primary_100_5").fillColor =
                    ApiClient.getInstance().primaryColor;
            animator.findPath("primary_100_6").fillColor =
                    ApiClient.getInstance().primaryColor;
            animator.findPath("primary_100_7").fillColor =
                    ApiClient.getInstance().primaryColor;
            animator.findPath("primary_100_8").fillColor =
                    ApiClient.getInstance().primaryColor;
            animator.findPath("primary_100_9").fillColor =
                    ApiClient.getInstance().primaryColor;

            animator.findPath("primary_80_1").fillColor =
                    ApiClient.getInstance().primaryColor;
            animator.findPath("primary_80_2").fillColor =
                    ApiClient.getInstance().primaryColor;
            animator.findPath("primary_80_3").fillColor =
                    ApiClient.getInstance().primaryColor;
            animator.findPath("primary_80_3").fillColor =
                    ApiClient.getInstance().primaryColor;

            animator.findPath("primary_80_1").fillAlpha = 0.8F;
            animator.findPath("primary_80_2").fillAlpha = 0.8F;
            animator.findPath("primary_80_3").fillAlpha = 0.8F;
            animator.findPath("primary_80_3").fillAlpha = 0.8F;

            animator.findPath("primary_70_1").fillColor =
                    ApiClient.getInstance().primaryColor;
            animator.findPath("primary_70_1").fillAlpha = 0.7F;

            // Forces a redraw so the changed path colours appear on the logo.
            logo.invalidate();

        } catch (Exception ignored) {

        }

        // One Animation object is shared by all three tips, so they move together instead of one
        // after another.
        Animation fallUpAnimation = AnimationUtils.loadAnimation(this,
                R.anim.item_fall_up_animation);

        findViewById(R.id.welcome_tip_1).startAnimation(fallUpAnimation);
        findViewById(R.id.welcome_tip_2).startAnimation(fallUpAnimation);
        findViewById(R.id.welcome_tip_3).startAnimation(fallUpAnimation);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the ApiClient singleton each time the welcome screen returns to the
        // foreground.
        ApiClient.getInstance().refresh();
    }
}
