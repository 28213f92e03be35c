/*
 * Handles a tap on the 25 TL Google Play redemption option, with the same flow as the dollar
 * variant but a threshold of 720000. On a connected tap it starts a user-info request, disables
 * the eight purchase buttons, and compares the amount fixed at construction with the threshold. If
 * the amount is high enough, a Turkish confirmation dialog may start Magaza2.RedeemTask using the
 * shared magaza.prize field. Otherwise a low-balance notice appears after the buttons are enabled
 * again. The buttons are enabled again on every exit from the confirmation dialog.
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

public class GooglePlayLiraClick implements View.OnClickListener {
    /**
     * Gives access to the magaza activity that owns the network check, dialogs, prize field, user
     * id, waiting text and coin view used below.
     */
    public final Magaza2.UserInfoTask userInfoTask;
    /**
     * The eight purchase buttons are toggled together, so no option can be tapped while a
     * confirmation is pending.
     */
    public final Button purchaseButton1;
    public final Button purchaseButton2;
    public final Button purchaseButton3;
    public final Button purchaseButton4;
    public final Button purchaseButton5;
    public final Button purchaseButton6;
    public final Button purchaseButton7;
    public final Button purchaseButton8;
    /**
     * Stored once at construction; a later balance change only counts if a new listener is built.
     */
    public final int amount;

    /**
     * Keeps references only and performs no work until a click.
     */
    public GooglePlayLiraClick(Magaza2.UserInfoTask userInfoTask, Button purchaseButton1, Button purchaseButton2, Button purchaseButton3, Button purchaseButton4, Button purchaseButton5, Button purchaseButton6, Button purchaseButton7, Button purchaseButton8, int amount) {
        this.userInfoTask = userInfoTask;
        this.purchaseButton1 = purchaseButton1;
        this.purchaseButton2 = purchaseButton2;
        this.purchaseButton3 = purchaseButton3;
        this.purchaseButton4 = purchaseButton4;
        this.purchaseButton5 = purchaseButton5;
        this.purchaseButton6 = purchaseButton6;
        this.purchaseButton7 = purchaseButton7;
        this.purchaseButton8 = purchaseButton8;
        this.amount = amount;
    }

    /**
     * A tap without network only shows the no-network dialog; buttons and prize are left
     * untouched.
     */
    @Override
    public void onClick(View view) {


        // Checked before anything else so that no request or dialog starts while offline.
        if (!userInfoTask.magaza.isNetworkAvailable(userInfoTask.magaza))
        {
            userInfoTask.magaza.showNoNetworkDialog();
        }
        else
        {
            // Starts a new UserInfoTask on each connected tap with the stored encrypted id and
            // email and four fixed strings; it runs whatever the balance branch below decides.
            userInfoTask.magaza.new UserInfoTask().execute(userInfoTask.magaza.encryptedUserId, userInfoTask.magaza.encryptedEmail,"mtqbtnBfkDGgRVFEBjk4B9qxNTQ78EcavegxXXcuvFwkEgDUVCySVyx5pgn5JQTw","jk4B9qxNTQ78EcavegxXXcuvFwkEgDUV","gneu8gw49hF7rdFxjwwKc6RhRhZFnUHF","Rf9QHrNdexB3Xd84470970ddae64005dd8337b1b0a354MrA6cV3bM3xZxddnSXa");
            // All eight are disabled before the branch; each path that follows enables them again
            // at some point.
            purchaseButton1.setEnabled(false);
            purchaseButton2.setEnabled(false);
            purchaseButton3.setEnabled(false);
            purchaseButton4.setEnabled(false);
            purchaseButton5.setEnabled(false);
            purchaseButton6.setEnabled(false);
            purchaseButton7.setEnabled(false);
            purchaseButton8.setEnabled(false);
            // enough balance: ask for confirmation, otherwise tell the user it is not enough
            if (amount>=720000)
            {
                // Stored on the shared activity before the dialog is built, because the Yes
                // handler passes magaza.prize to RedeemTask when it runs.
                userInfoTask.magaza.prize="25 TL";
                final Dialog dialog = new Dialog(userInfoTask.magaza);
                // The box5 layout supplies the Yes, No and cancel views; the low-balance branch
                // uses box2 instead.
                DialogHelper.setupDialog(Color.TRANSPARENT, dialog.getWindow(), dialog, Window.FEATURE_NO_TITLE, R.layout.box5);
                android.widget.TextView textViewTitle = (TextViewCustom) DialogHelper.configureAndFindView( dialog, false, false, R.id.username);
                // The confirmation title is a Turkish literal, while the other captions come from
                // resources.
                textViewTitle.setText("Google Play 25 TL Almak istediğinize emin misiniz ?");
                android.widget.TextView okButton = (TextViewCustom) dialog.findViewById(R.id.ok);
                okButton.setText(userInfoTask.magaza.getString(com.tapjoy.android.R.string.yes));

                // Yes restores the buttons before deciding anything, so a network failure at this
                // point still leaves them usable.
                okButton.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(android.view.View v) {

                        purchaseButton1.setEnabled(true);
                        purchaseButton3.setEnabled(true);
                        purchaseButton4.setEnabled(true);
                        purchaseButton5.setEnabled(true);
                        purchaseButton6.setEnabled(true);
                        purchaseButton2.setEnabled(true);
                        purchaseButton7.setEnabled(true);
                        purchaseButton8.setEnabled(true);
                        // The network can change while the dialog waits, so it is checked again;
                        // if it is lost, the dialog is closed and no redemption is sent.
                        if (!userInfoTask.magaza.isNetworkAvailable(userInfoTask.magaza))
                        {
                            userInfoTask.magaza.showNoNetworkDialog();
                            dialog.dismiss();
                        }
                        else
                        {
                            dialog.dismiss();
                            // The last argument is the threshold as text, so a stored amount of
                            // 900000 sends "720000" next to the trimmed coin text shown on screen.
                            userInfoTask.magaza.new RedeemTask().execute(userInfoTask.magaza.userId, "Google Play", userInfoTask.magaza.prize,userInfoTask.magaza.waitingText,userInfoTask.magaza.coinsView.getText().toString().trim(),"720000");
                        }
                    }
                });

                // No closes the dialog and turns the eight buttons back on, and nothing is sent.
                android.widget.TextView iptalButton = (TextViewCustom) dialog.findViewById(R.id.iptal);
                iptalButton.setText(userInfoTask.magaza.getString(com.tapjoy.android.R.string.no));


                iptalButton.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(android.view.View v) {
                        dialog.dismiss();
                        purchaseButton1.setEnabled(true);
                        purchaseButton3.setEnabled(true);
                        purchaseButton4.setEnabled(true);
                        purchaseButton5.setEnabled(true);
                        purchaseButton6.setEnabled(true);
                        purchaseButton2.setEnabled(true);
                        purchaseButton7.setEnabled(true);
                        purchaseButton8.setEnabled(true);

                    }
                });



                // The extra cancel view repeats the No behaviour, keeping the buttons consistent
                // however the dialog is left.
                android.widget.TextView cancelButton = (TextViewCustom) dialog.findViewById(R.id.cancel);
                cancelButton.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(android.view.View v) {
                        dialog.dismiss();
                        purchaseButton1.setEnabled(true);
                        purchaseButton3.setEnabled(true);
                        purchaseButton4.setEnabled(true);
                        purchaseButton5.setEnabled(true);
                        purchaseButton2.setEnabled(true);
                        purchaseButton6.setEnabled(true);
                        purchaseButton7.setEnabled(true);
                        purchaseButton8.setEnabled(true);

                    }
                });

                // Shown only after all three handlers are attached, so each exit is already wired.
                dialog.show();
            }
            else
            {
                // An amount such as 719999 lands here; the buttons are restored at once because no
                // choice is pending.
                purchaseButton1.setEnabled(true);
                purchaseButton3.setEnabled(true);
                purchaseButton4.setEnabled(true);
                purchaseButton5.setEnabled(true);
                purchaseButton6.setEnabled(true);
                purchaseButton2.setEnabled(true);
                purchaseButton7.setEnabled(true);
                purchaseButton8.setEnabled(true);
                final Dialog dialog = new Dialog(userInfoTask.magaza);
                DialogHelper.setupDialog(Color.TRANSPARENT, dialog.getWindow(), dialog, Window.FEATURE_NO_TITLE, R.layout.box2);
                android.widget.TextView textViewTitle = (TextViewCustom)  DialogHelper.configureAndFindView( dialog, false, false, R.id.username);
                // The low-balance text is taken from the activity's string resources.
                textViewTitle.setText(userInfoTask.magaza.getString(R.string.yeterlidegil));
                android.widget.TextView okButton = (TextViewCustom) dialog.findViewById(R.id.ok);
                okButton.setText(userInfoTask.magaza.getString(com.tapjoy.android.R.string.ok));

                // OK and cancel here only close the notice; there is no button state left to
                // restore.
                okButton.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(android.view.View v) {

                        dialog.dismiss();

                    }
                });




                android.widget.TextView cancelButton = (TextViewCustom) dialog.findViewById(R.id.cancel);
                cancelButton.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(android.view.View v) {
                        dialog.dismiss();

                    }
                });
                // The notice appears with the buttons already enabled, so the user can pick
                // another option afterwards.
                dialog.show();



            }
        }


    }
}
