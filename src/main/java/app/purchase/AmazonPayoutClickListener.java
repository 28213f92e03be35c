/*
 * Handles a tap on a payout option. If the network is available, it starts a new UserInfoTask,
 * locks all eight buttons, and then opens one of two dialogs: a yes/no confirmation if the amount
 * given at construction reaches the threshold, or an information dialog if it does not. The
 * confirmation's three handlers all unlock the buttons, while the information path unlocks them
 * before its dialog appears. Confirming while still online passes the prize, coin text and fixed
 * cost to the activity's RedeemTask. Shared state lives on userInfoTask.magaza, whose prize field
 * this class writes.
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
 * Keeps the outer task, whose magaza reference supplies the activity, network check, dialogs and
 * tasks, plus the eight buttons to lock while a choice is pending.
 */
public class AmazonPayoutClickListener implements View.OnClickListener {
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
     * Value compared with the threshold in onClick; being final, it is fixed when the listener is
     * built, so a changed value needs a new listener.
     */
    public final int amount;

    /**
     * Stores references only and checks none for null, so a null argument fails later inside
     * onClick with a NullPointerException.
     */
    public AmazonPayoutClickListener(Magaza2.UserInfoTask task, Button firstButton, Button secondButton, Button thirdButton, Button fourthButton, Button fifthButton, Button sixthButton, Button seventhButton, Button eighthButton, int amount) {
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

        // Offline, the click only shows the no-network dialog; no task starts and the buttons keep
        // their current enabled state.
        if (!userInfoTask.magaza.isNetworkAvailable(userInfoTask.magaza)) {
            userInfoTask.magaza.showNoNetworkDialog();
        } else {
            // The qualified new creates another inner UserInfoTask bound to the same outer
            // activity; the check below reads the constructor's amount, not anything this task
            // produces.
            userInfoTask.magaza.new UserInfoTask().execute(userInfoTask.magaza.encryptedUserId, userInfoTask.magaza.encryptedEmail, "API_SECRET_PLACEHOLDER_1", "API_SECRET_PLACEHOLDER_2", "API_SECRET_PLACEHOLDER_3", "API_SECRET_PLACEHOLDER_4");
            // Locking every payout button stops a second tap from opening another dialog while
            // this one is pending.
            firstButton.setEnabled(false);
            secondButton.setEnabled(false);
            thirdButton.setEnabled(false);
            fourthButton.setEnabled(false);
            fifthButton.setEnabled(false);
            sixthButton.setEnabled(false);
            seventhButton.setEnabled(false);
            eighthButton.setEnabled(false);
            // The comparison is inclusive: an amount of exactly 1500000 qualifies and 1499999 does
            // not. The RedeemTask call sends the same number as a string, so the two must stay in
            // step.
            if (amount >= 1500000) {
                // Stored on the activity rather than in a local; the yes handler reads it back
                // from that field when building the RedeemTask call.
                userInfoTask.magaza.prize = "$10";
                final Dialog amazonn = new Dialog(userInfoTask.magaza);
                // box5 must contain ok, iptal and cancel views, or the matching findViewById
                // returns null and the setText or listener call on it throws.
                DialogHelper.setupDialog(Color.TRANSPARENT, amazonn.getWindow(), amazonn, Window.FEATURE_NO_TITLE, R.layout.box5);

                TextViewCustom title = (TextViewCustom) DialogHelper.configureAndFindView(amazonn, false, false, R.id.username);
                title.setText("Are you sure you want to get $10 on Amazon?");

                TextViewCustom evet = (TextViewCustom) amazonn.findViewById(R.id.ok);

                // The yes and no labels come from string resources in com.tapjoy.android.R, not
                // the app's own R.
                evet.setText(userInfoTask.magaza.getString(com.tapjoy.android.R.string.yes));
                evet.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {

                        // Unlocking happens first so that both outcomes below, no network or
                        // redeem started, leave the buttons enabled.
                        firstButton.setEnabled(true);
                        secondButton.setEnabled(true);
                        thirdButton.setEnabled(true);
                        fourthButton.setEnabled(true);
                        fifthButton.setEnabled(true);
                        sixthButton.setEnabled(true);
                        seventhButton.setEnabled(true);
                        eighthButton.setEnabled(true);
                        // The network is checked again because the connection may have dropped
                        // while the dialog was open.
                        if (!userInfoTask.magaza.isNetworkAvailable(userInfoTask.magaza)) {
                            userInfoTask.magaza.showNoNetworkDialog();
                            amazonn.dismiss();
                        } else {
                            amazonn.dismiss();
                            // Arguments in order: user id, provider name, prize, waiting text, the
                            // trimmed text of coinsView, and the cost as a string. For example, a
                            // balance shown as " 1600000 " is sent as "1600000".
                            userInfoTask.magaza.new RedeemTask().execute(userInfoTask.magaza.userId, "Amazon", userInfoTask.magaza.prize, userInfoTask.magaza.waitingText, userInfoTask.magaza.coinsView.getText().toString().trim(), "1500000");
                        }
                    }
                });
                // iptal and cancel both dismiss the dialog and unlock all eight buttons. The order
                // of the setEnabled calls differs between them, but each call is independent.
                TextViewCustom iptal = (TextViewCustom) amazonn.findViewById(R.id.iptal);
                iptal.setText(userInfoTask.magaza.getString(com.tapjoy.android.R.string.no));
                iptal.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        amazonn.dismiss();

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
                TextViewCustom cancel = (TextViewCustom) amazonn.findViewById(R.id.cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {

                        amazonn.dismiss();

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

                // The buttons stay disabled until one of the three handlers above runs.
                amazonn.show();
            } else {
                // Below the threshold no request is made, so the buttons are unlocked at once,
                // before the information dialog shows.
                firstButton.setEnabled(true);
                secondButton.setEnabled(true);
                thirdButton.setEnabled(true);
                fifthButton.setEnabled(true);
                fourthButton.setEnabled(true);
                sixthButton.setEnabled(true);
                seventhButton.setEnabled(true);
                eighthButton.setEnabled(true);
                final Dialog yeterli = new Dialog(userInfoTask.magaza);
                // box2 needs ok and cancel views. Both handlers below only dismiss the dialog,
                // because the buttons are already enabled.
                DialogHelper.setupDialog(Color.TRANSPARENT, yeterli.getWindow(), yeterli, Window.FEATURE_NO_TITLE, R.layout.box2);

                TextViewCustom title = (TextViewCustom) DialogHelper.configureAndFindView(yeterli, false, false, R.id.username);
                title.setText(userInfoTask.magaza.getString(R.string.yeterlidegil));

                TextViewCustom evet = (TextViewCustom) yeterli.findViewById(R.id.ok);

                evet.setText(userInfoTask.magaza.getString(com.tapjoy.android.R.string.ok));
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
