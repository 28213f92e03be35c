/*
 * Handles a tap on one of six offer buttons. It checks connectivity, starts a user-info refresh on
 * the shared Magaza activity, and then opens either a yes/no redeem dialog or a balance-too-low
 * dialog. All six buttons are disabled as a group while the redeem dialog is open, and whichever
 * listener closes it enables them again. On confirm, the player ID typed twice is compared and
 * checked for emptiness. It is then sent with the prize label, fixed cost and token to the
 * activity's RedeemTask. The prize label is written to the activity before the dialog shows
 * because the confirm step reads it back from there.
 */
package app.purchase;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galnerix.giftdany.Magaza;
import com.galnerix.giftdany.R;
import com.galnerix.giftdany.custom.EditTextCustom;
import com.galnerix.giftdany.custom.TextViewCustom;

import app.common.ui.dialog.DialogHelper;

public class FreeFireOfferHandler extends DebouncedClickListener {
    /**
     * The only route to the Magaza activity, through its magaza field. Every network check, dialog
     * context and task launch goes through it.
     */
    public final Magaza.UserInfoTask userInfoTask;

    public final Button firstButton;

    public final Button secondButton;

    public final Button thirdButton;

    public final Button fourthButton;

    public final Button fifthButton;

    public final Button sixthButton;

    /**
     * Fixed when the handler is built. The threshold check uses this value, not a balance that the
     * refresh started on each click may fetch later.
     */
    public final int balance;

    /**
     * Passed through unchanged as the fifth RedeemTask argument.
     */
    public final String userToken;

    /**
     * Bound to the yes button of the redeem dialog. It redeems only when both ID fields match and
     * are non-empty.
     */
    class ConfirmListener implements View.OnClickListener {
        final Dialog dialog;

        ConfirmListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            // When offline, it shows the no-network dialog and closes this dialog through
            // DeclineListener, so the buttons are not left disabled.
            if (!FreeFireOfferHandler.this.userInfoTask.magaza.isNetworkAvailable(FreeFireOfferHandler.this.userInfoTask.magaza)) {
                FreeFireOfferHandler.this.userInfoTask.magaza.showNoNetworkDialog();
                new DeclineListener(this.dialog).onClick(view);
                return;
            }
            // The two input views are stored on the activity's codeField and amountField,
            // replacing what those fields held before.
            FreeFireOfferHandler.this.userInfoTask.magaza.codeField = (EditTextCustom) this.dialog.findViewById(R.id.playerid);
            FreeFireOfferHandler.this.userInfoTask.magaza.amountField = (EditTextCustom) this.dialog.findViewById(R.id.playerid2);
            String playerId = FreeFireOfferHandler.this.userInfoTask.magaza.codeField.getText().toString().trim();
            // The match check runs first, so two empty fields pass it and reach the empty check.
            // For example, "123" vs "124" shows the freeid message, and "" vs "" shows Enter
            // Player ID. In both error cases the dialog stays open and the buttons stay disabled.
            if (!playerId.equals(FreeFireOfferHandler.this.userInfoTask.magaza.amountField.getText().toString().trim())) {
                Activity activity = FreeFireOfferHandler.this.userInfoTask.magaza;
                Toast.makeText(activity, activity.getString(R.string.freeid), Toast.LENGTH_SHORT).show();
            } else if (playerId.equals("")) {
                Toast.makeText(FreeFireOfferHandler.this.userInfoTask.magaza, "Enter Player ID", Toast.LENGTH_SHORT).show();
            } else {
                this.dialog.dismiss();
                FreeFireOfferHandler.this.firstButton.setEnabled(true);
                FreeFireOfferHandler.this.secondButton.setEnabled(true);
                FreeFireOfferHandler.this.thirdButton.setEnabled(true);
                FreeFireOfferHandler.this.fourthButton.setEnabled(true);
                FreeFireOfferHandler.this.fifthButton.setEnabled(true);
                FreeFireOfferHandler.this.sixthButton.setEnabled(true);
                // Arguments in order: user id, game name, prize label, waiting text, token, cost,
                // and, only for this offer, the player ID as a seventh entry.
                AsyncTask redeemTask = FreeFireOfferHandler.this.userInfoTask.magaza.new RedeemTask();
                String[] params = new String[7];
                params[0] = FreeFireOfferHandler.this.userInfoTask.magaza.userId;
                params[1] = "Free Fire";
                params[2] = FreeFireOfferHandler.this.userInfoTask.magaza.prize;
                params[3] = FreeFireOfferHandler.this.userInfoTask.magaza.waitingText;
                params[4] = FreeFireOfferHandler.this.userToken;
                // Same figure as the balance threshold in onDebouncedClick; keep the two in step.
                params[5] = "270000";
                params[6] = playerId;
                redeemTask.execute(params);
            }
        }
    }

    /**
     * Closes the dialog and enables all six buttons again. ConfirmListener also calls it directly
     * when there is no connection.
     */
    class DeclineListener implements View.OnClickListener {
        final Dialog dialog;

        DeclineListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            this.dialog.dismiss();
            FreeFireOfferHandler.this.firstButton.setEnabled(true);
            FreeFireOfferHandler.this.secondButton.setEnabled(true);
            FreeFireOfferHandler.this.thirdButton.setEnabled(true);
            FreeFireOfferHandler.this.fourthButton.setEnabled(true);
            FreeFireOfferHandler.this.fifthButton.setEnabled(true);
            FreeFireOfferHandler.this.sixthButton.setEnabled(true);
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
            FreeFireOfferHandler.this.secondButton.setEnabled(true);
            FreeFireOfferHandler.this.firstButton.setEnabled(true);
            FreeFireOfferHandler.this.thirdButton.setEnabled(true);
            FreeFireOfferHandler.this.fourthButton.setEnabled(true);
            FreeFireOfferHandler.this.fifthButton.setEnabled(true);
            FreeFireOfferHandler.this.sixthButton.setEnabled(true);
        }
    }

    /**
     * Only closes the dialog. It is used on the low-balance dialog, where the buttons were enabled
     * again before it showed.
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
     * The six buttons are only ever enabled or disabled together, so their order matters only for
     * the field names.
     */
    public FreeFireOfferHandler(Magaza.UserInfoTask userInfoTask, Button button, Button button2, Button button3, Button button4, Button button5, Button button6, int balance, String userToken) {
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
     * Runs only after the debounce filter passes. When offline, it returns before any button is
     * disabled.
     */
    @Override
    public void onDebouncedClick(View view) {
        if (!this.userInfoTask.magaza.isNetworkAvailable(this.userInfoTask.magaza)) {
            this.userInfoTask.magaza.showNoNetworkDialog();
            return;
        }
        // Starts a new UserInfoTask with the activity's encrypted user id and email plus four
        // fixed strings. The task runs alongside the dialogs below and is not waited on.
        this.userInfoTask.magaza.new UserInfoTask().execute(new String[]{this.userInfoTask.magaza.encryptedUserId, this.userInfoTask.magaza.encryptedEmail, "mtqbtnBfkDGgRVFEBjk4B9qxNTQ78EcavegxXXcuvFwkEgDUVCySVyx5pgn5JQTw", "jk4B9qxNTQ78EcavegxXXcuvFwkEgDUV", "gneu8gw49hF7rdFxjwwKc6RhRhZFnUHF", "Rf9QHrNdexB3Xd84470970ddae64005dd8337b1b0a354MrA6cV3bM3xZxddnSXa"});
        this.firstButton.setEnabled(false);
        this.secondButton.setEnabled(false);
        this.thirdButton.setEnabled(false);
        this.fourthButton.setEnabled(false);
        this.fifthButton.setEnabled(false);
        this.sixthButton.setEnabled(false);
        // The check is inclusive. A balance of exactly 270000 opens the redeem dialog; 269999
        // shows the too-low dialog.
        if (this.balance >= 270000) {
            // Stored on the shared activity so ConfirmListener sends this label as the prize.
            this.userInfoTask.magaza.prize = "110 Diamonds";
            Dialog dialog = new Dialog(this.userInfoTask.magaza);
            DialogHelper.setupDialog(Color.TRANSPARENT, dialog.getWindow(), dialog, Window.FEATURE_NO_TITLE, R.layout.boxfree);
            TextView textView = (TextViewCustom) DialogHelper.configureAndFindView(dialog, false, false, R.id.ok);
            textView.setText(this.userInfoTask.magaza.getString(com.tapjoy.android.R.string.yes));
            textView.setOnClickListener(new ConfirmListener(dialog));
            TextView textView2 = (TextViewCustom) dialog.findViewById(R.id.iptal);
            textView2.setText(this.userInfoTask.magaza.getString(com.tapjoy.android.R.string.no));
            textView2.setOnClickListener(new DeclineListener(dialog));
            ((TextViewCustom) dialog.findViewById(R.id.cancel)).setOnClickListener(new CancelListener(dialog));
            dialog.show();
            return;
        }
        // On low balance the buttons come back at once, because this dialog's views only dismiss
        // it.
        this.secondButton.setEnabled(true);
        this.thirdButton.setEnabled(true);
        this.fourthButton.setEnabled(true);
        this.firstButton.setEnabled(true);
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
