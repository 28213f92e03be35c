/*
 * Handles a tap on one of six offer buttons for a fixed-cost League Of Legends redeem. It checks
 * connectivity, starts a user-info refresh on the shared Magaza activity, and disables all six
 * buttons. If the stored balance covers the cost, it opens a yes/no dialog; otherwise it enables
 * the buttons again and shows a balance-too-low dialog. Confirming dismisses the dialog and passes
 * six arguments, including the prize label stored on the activity, to the activity's RedeemTask.
 * Unlike the Free Fire handler, no player ID is asked for.
 */
package app.purchase;

import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.galnerix.giftdany.Magaza;
import com.galnerix.giftdany.R;
import com.galnerix.giftdany.custom.TextViewCustom;

import app.common.ui.dialog.DialogHelper;

public class LeagueOfferHandler extends DebouncedClickListener {
    /**
     * The only route to the Magaza activity, through its magaza field. Network checks, dialog
     * contexts and task launches all go through it.
     */
    public final Magaza.UserInfoTask userInfoTask;

    public final Button firstButton;

    public final Button secondButton;

    public final Button thirdButton;

    public final Button fourthButton;

    public final Button fifthButton;

    public final Button sixthButton;

    /**
     * Fixed when the handler is built. The threshold check uses this value, not a balance that a
     * later refresh may fetch.
     */
    public final int balance;

    /**
     * Passed through unchanged as the fifth RedeemTask argument.
     */
    public final String userToken;

    /**
     * Bound to the yes button. It redeems with no further input checks once a connection is
     * present.
     */
    class ConfirmListener implements View.OnClickListener {
        final Dialog dialog;

        ConfirmListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            // When offline, it shows the no-network dialog and closes the redeem dialog through
            // DeclineListener, so the six buttons do not stay disabled.
            if (!LeagueOfferHandler.this.userInfoTask.magaza.isNetworkAvailable(LeagueOfferHandler.this.userInfoTask.magaza)) {
                LeagueOfferHandler.this.userInfoTask.magaza.showNoNetworkDialog();
                new DeclineListener(this.dialog).onClick(view);
                return;
            }
            // The dialog is dismissed and the buttons enabled before the task starts, so the
            // screen is usable while the redeem runs.
            this.dialog.dismiss();
            LeagueOfferHandler.this.firstButton.setEnabled(true);
            LeagueOfferHandler.this.secondButton.setEnabled(true);
            LeagueOfferHandler.this.thirdButton.setEnabled(true);
            LeagueOfferHandler.this.fifthButton.setEnabled(true);
            LeagueOfferHandler.this.fourthButton.setEnabled(true);
            LeagueOfferHandler.this.sixthButton.setEnabled(true);
            AsyncTask redeemTask = LeagueOfferHandler.this.userInfoTask.magaza.new RedeemTask();
            // Arguments in order: user id, game name, prize label, waiting text, token, cost.
            String[] params = new String[6];
            params[0] = LeagueOfferHandler.this.userInfoTask.magaza.userId;
            params[1] = "League Of Legends";
            params[2] = LeagueOfferHandler.this.userInfoTask.magaza.prize;
            params[3] = LeagueOfferHandler.this.userInfoTask.magaza.waitingText;
            params[4] = LeagueOfferHandler.this.userToken;
            // Same figure as the balance threshold in onDebouncedClick; keep the two in step.
            params[5] = "340000";
            redeemTask.execute(params);
        }
    }

    /**
     * Closes the dialog and enables all six buttons again. ConfirmListener also calls it directly
     * when offline.
     */
    class DeclineListener implements View.OnClickListener {
        final Dialog dialog;

        DeclineListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            this.dialog.dismiss();
            LeagueOfferHandler.this.firstButton.setEnabled(true);
            LeagueOfferHandler.this.secondButton.setEnabled(true);
            LeagueOfferHandler.this.fifthButton.setEnabled(true);
            LeagueOfferHandler.this.thirdButton.setEnabled(true);
            LeagueOfferHandler.this.fourthButton.setEnabled(true);
            LeagueOfferHandler.this.sixthButton.setEnabled(true);
        }
    }

    /**
     * Same effect as DeclineListener, bound to the dialog's separate cancel view.
     */
    class CancelListener implements View.OnClickListener {
        final Dialog dialog;

        CancelListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            this.dialog.dismiss();
            LeagueOfferHandler.this.firstButton.setEnabled(true);
            LeagueOfferHandler.this.fifthButton.setEnabled(true);
            LeagueOfferHandler.this.secondButton.setEnabled(true);
            LeagueOfferHandler.this.thirdButton.setEnabled(true);
            LeagueOfferHandler.this.fourthButton.setEnabled(true);
            LeagueOfferHandler.this.sixthButton.setEnabled(true);
        }
    }

    /**
     * Only closes the dialog. It is used on the low-balance dialog, where the buttons are already
     * enabled.
     */
    class DismissListener implements View.OnClickListener {
        final Dialog dialog;

        DismissListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            this.dialog.dismiss();
        }
    }

    /**
     * The six buttons are only toggled together, so their order matters only for the field names.
     */
    public LeagueOfferHandler(Magaza.UserInfoTask userInfoTask, Button button, Button button2, Button button3, Button button4, Button button5, Button button6, int balance, String userToken) {
        this.userInfoTask = userInfoTask;
        this.firstButton = button;
        this.secondButton = button2;
        this.thirdButton = button3;
        this.fourthButton = button4;
        this.fifthButton = button5;
        this.sixthButton = button6;
        this.balance = balance;
        this.userToken = userToken;
    }

    /**
     * Runs only after the debounce filter passes. When offline, it returns before disabling any
     * button.
     */
    @Override
    public void onDebouncedClick(View view) {
        if (!this.userInfoTask.magaza.isNetworkAvailable(this.userInfoTask.magaza)) {
            this.userInfoTask.magaza.showNoNetworkDialog();
            return;
        }
        // Starts a new UserInfoTask with the activity's encrypted user id and email plus four
        // fixed strings. It runs in the background and this method does not wait for it.
        this.userInfoTask.magaza.new UserInfoTask().execute(new String[]{this.userInfoTask.magaza.encryptedUserId, this.userInfoTask.magaza.encryptedEmail, "mtqbtnBfkDGgRVFEBjk4B9qxNTQ78EcavegxXXcuvFwkEgDUVCySVyx5pgn5JQTw", "jk4B9qxNTQ78EcavegxXXcuvFwkEgDUV", "gneu8gw49hF7rdFxjwwKc6RhRhZFnUHF", "Rf9QHrNdexB3Xd84470970ddae64005dd8337b1b0a354MrA6cV3bM3xZxddnSXa"});
        this.firstButton.setEnabled(false);
        this.secondButton.setEnabled(false);
        this.thirdButton.setEnabled(false);
        this.fourthButton.setEnabled(false);
        this.fifthButton.setEnabled(false);
        this.sixthButton.setEnabled(false);
        // The check is inclusive. A balance of 340000 opens the redeem dialog; 339999 shows the
        // too-low dialog.
        if (this.balance >= 340000) {
            // Must be set before confirm, because ConfirmListener sends prize as the
            // prize label.
            this.userInfoTask.magaza.prize = "400 RP";
            Dialog dialog = new Dialog(this.userInfoTask.magaza);
            // Uses the box5 layout, whose username view gets the loltxt message below.
            DialogHelper.setupDialog(Color.TRANSPARENT, dialog.getWindow(), dialog, Window.FEATURE_NO_TITLE, R.layout.box5);
            ((TextViewCustom) DialogHelper.configureAndFindView(dialog, false, false, R.id.username)).setText(this.userInfoTask.magaza.getString(R.string.loltxt));
            TextView textView = (TextViewCustom) dialog.findViewById(R.id.ok);
            textView.setText(this.userInfoTask.magaza.getString(com.tapjoy.android.R.string.yes));
            textView.setOnClickListener(new ConfirmListener(dialog));
            TextView textView2 = (TextViewCustom) dialog.findViewById(R.id.iptal);
            textView2.setText(this.userInfoTask.magaza.getString(com.tapjoy.android.R.string.no));
            textView2.setOnClickListener(new DeclineListener(dialog));
            ((TextViewCustom) dialog.findViewById(R.id.cancel)).setOnClickListener(new CancelListener(dialog));
            dialog.show();
            return;
        }
        // On low balance the buttons are enabled again right away, since the dialog below only
        // dismisses.
        this.firstButton.setEnabled(true);
        this.secondButton.setEnabled(true);
        this.thirdButton.setEnabled(true);
        this.fourthButton.setEnabled(true);
        this.fifthButton.setEnabled(true);
        this.sixthButton.setEnabled(true);
        Dialog dialog2 = new Dialog(this.userInfoTask.magaza);
        DialogHelper.setupDialog(Color.TRANSPARENT, dialog2.getWindow(), dialog2, Window.FEATURE_NO_TITLE, R.layout.box2);
        ((TextViewCustom) DialogHelper.configureAndFindView(dialog2, false, false, R.id.username)).setText(this.userInfoTask.magaza.getString(R.string.yeterlidegil));
        TextView textView3 = (TextViewCustom) dialog2.findViewById(R.id.ok);
        textView3.setText(this.userInfoTask.magaza.getString(com.tapjoy.android.R.string.ok));
        textView3.setOnClickListener(new DismissListener(dialog2));
        ((TextViewCustom) dialog2.findViewById(R.id.cancel)).setOnClickListener(new DismissListener(dialog2));
        dialog2.show();
    }
}
