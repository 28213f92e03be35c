/*
 * Runs the same flow as the other payout listener but for a different provider name. After a
 * network check, a click starts a new UserInfoTask and disables the eight buttons. Then, depending
 * on the constructor amount, it shows either a confirmation or a not-enough dialog. The
 * confirmation's yes, iptal and cancel handlers each re-enable the buttons, and yes also starts
 * RedeemTask when the network is still up. The prize string is passed through the shared magaza
 * field, not a local variable.
 */
package app.purchase;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.galnerix.giftdany.Magaza2;
import com.galnerix.giftdany.R;
import com.galnerix.giftdany.custom.TextViewCustom;
import app.common.ui.dialog.DialogHelper;

/**
 * Click handler for one payout option. It reaches the activity through userInfoTask.magaza and
 * locks or unlocks the eight given buttons around its dialogs.
 */
public class ApplePayoutClickListener implements View.OnClickListener {
    public final Magaza2.UserInfoTask userInfoTask;
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final Button fourthButton;
    public final Button fifthButton;
    public final Button sixthButton;
    public final Button seventhButton;
    public final Button eighthButton;
    /**
     * Compared against 1500000 on every click. It never changes after construction, so it does not
     * follow later balance updates.
     */
    public final int amount;

    /**
     * Only assigns fields; no argument is checked for null, so a null one surfaces as a
     * NullPointerException when onClick uses it.
     */
    public ApplePayoutClickListener(Magaza2.UserInfoTask task, Button firstButton, Button secondButton, Button thirdButton, Button fourthButton, Button fifthButton, Button sixthButton, Button seventhButton, Button eighthButton, int amount) {
        this.userInfoTask = task;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.sixthButton = sixthButton;
        this.seventhButton = seventhButton;
        this.eighthButton = eighthButton;
        this.amount = amount;
    }

    @Override
    public void onClick(View view) {

        // When no network is detected, the method stops after the no-network dialog, leaving the
        // buttons' state untouched.
        if (!userInfoTask.magaza.isNetworkAvailable(userInfoTask.magaza)) {
            userInfoTask.magaza.showNoNetworkDialog();
        } else {
            // Created through magaza because UserInfoTask is an inner class of that activity. This
            // task's result does not feed the amount check below, which uses the field.
            userInfoTask.magaza.new UserInfoTask().execute(userInfoTask.magaza.encryptedUserId, userInfoTask.magaza.encryptedEmail, "API_SECRET_PLACEHOLDER_1", "API_SECRET_PLACEHOLDER_2", "API_SECRET_PLACEHOLDER_3", "API_SECRET_PLACEHOLDER_4");
            // All eight buttons are disabled before any dialog appears, so repeated taps cannot
            // stack dialogs or requests.
            firstButton.setEnabled(false);
            secondButton.setEnabled(false);
            thirdButton.setEnabled(false);
            fourthButton.setEnabled(false);
            fifthButton.setEnabled(false);
            sixthButton.setEnabled(false);
            seventhButton.setEnabled(false);
            eighthButton.setEnabled(false);
            // The threshold is inclusive: 1500000 opens the confirmation and 1499999 gets the
            // not-enough dialog. The same figure is sent as the string "1500000" to RedeemTask
            // below, so change both together.
            if (amount >= 1500000) {
                // Set on the activity before the dialog shows, because the yes handler later
                // passes magaza.prize, not a captured local, to RedeemTask.
                userInfoTask.magaza.prize = "$10";
                final Dialog appleDialog = new Dialog(userInfoTask.magaza);
                // box5 has to provide the ok, iptal and cancel ids; a missing id gives a null view
                // and a crash on its next call.
                DialogHelper.setupDialog(Color.TRANSPARENT, appleDialog.getWindow(), appleDialog, Window.FEATURE_NO_TITLE, R.layout.box5);
                TextViewCustom username = (TextViewCustom) DialogHelper.configureAndFindView(appleDialog, false, false, R.id.username);
                username.setText("Are you sure you want to get $10 on Apple?");

                TextViewCustom evet = (TextViewCustom) appleDialog.findViewById(R.id.ok);
                // Yes, no and ok labels are taken from com.tapjoy.android.R string resources
                // rather than the app's R.
                evet.setText(userInfoTask.magaza.getString(com.tapjoy.android.R.string.yes));
                evet.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {

                        // The buttons are re-enabled before branching, so neither the offline path
                        // nor the redeem path leaves them locked.
                        firstButton.setEnabled(true);
                        secondButton.setEnabled(true);
                        thirdButton.setEnabled(true);
                        fourthButton.setEnabled(true);
                        fifthButton.setEnabled(true);
                        sixthButton.setEnabled(true);
                        seventhButton.setEnabled(true);
                        eighthButton.setEnabled(true);
                        // The network is checked a second time, since the first check happened
                        // before the user answered the dialog.
                        if (!userInfoTask.magaza.isNetworkAvailable(userInfoTask.magaza)) {
                            userInfoTask.magaza.showNoNetworkDialog();
                            appleDialog.dismiss();
                        } else {
                            appleDialog.dismiss();
                            // Passes user id, provider name, prize, waiting text, coinsView text
                            // with surrounding whitespace trimmed, and "1500000" as the cost.
                            userInfoTask.magaza.new RedeemTask().execute(userInfoTask.magaza.userId, "Apple", userInfoTask.magaza.prize, userInfoTask.magaza.waitingText, userInfoTask.magaza.coinsView.getText().toString().trim(), "1500000");
                        }
                    }
                });
                // The no button and cancel both close the dialog and re-enable every button, so
                // declining returns the screen to its usable state.
                TextViewCustom iptal = (TextViewCustom) appleDialog.findViewById(R.id.iptal);
                iptal.setText(userInfoTask.magaza.getString(com.tapjoy.android.R.string.no));
                iptal.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        appleDialog.dismiss();

                        firstButton.setEnabled(true);
                        secondButton.setEnabled(true);
                        fifthButton.setEnabled(true);
                        thirdButton.setEnabled(true);
                        fourthButton.setEnabled(true);
                        sixthButton.setEnabled(true);
                        seventhButton.setEnabled(true);
                        eighthButton.setEnabled(true);
                    }
                });
                TextViewCustom cancel = (TextViewCustom) appleDialog.findViewById(R.id.cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {

                        appleDialog.dismiss();

                        firstButton.setEnabled(true);
                        secondButton.setEnabled(true);
                        thirdButton.setEnabled(true);
                        fourthButton.setEnabled(true);
                        sixthButton.setEnabled(true);
                        seventhButton.setEnabled(true);
                        eighthButton.setEnabled(true);
                        fifthButton.setEnabled(true);
                    }
                });
                // Until the user picks yes, no or cancel, all eight buttons stay disabled.
                appleDialog.show();
            } else {
                // This path makes no request, so the buttons are unlocked immediately and the box2
                // dialog only informs.
                firstButton.setEnabled(true);
                secondButton.setEnabled(true);
                thirdButton.setEnabled(true);
                fifthButton.setEnabled(true);
                fourthButton.setEnabled(true);
                sixthButton.setEnabled(true);
                seventhButton.setEnabled(true);
                eighthButton.setEnabled(true);
                final Dialog yeterli = new Dialog(userInfoTask.magaza);
                DialogHelper.setupDialog(Color.TRANSPARENT, yeterli.getWindow(), yeterli, Window.FEATURE_NO_TITLE, R.layout.box2);
                TextViewCustom username = (TextViewCustom) DialogHelper.configureAndFindView(yeterli, false, false, R.id.username);
                username.setText(userInfoTask.magaza.getString(R.string.yeterlidegil));

                TextViewCustom evet = (TextViewCustom) yeterli.findViewById(R.id.ok);
                evet.setText(userInfoTask.magaza.getString(com.tapjoy.android.R.string.ok));
                // Dismissing is all the ok and cancel handlers do here, because the buttons were
                // already re-enabled above.
                evet.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {

                        yeterli.dismiss();
                    }
                });
                TextViewCustom cancel = (TextViewCustom) yeterli.findViewById(R.id.cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {

                        yeterli.dismiss();
                    }
                });
                yeterli.show();
            }
        }
    }
}
