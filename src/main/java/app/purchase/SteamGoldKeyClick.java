/*
 * Handles a tap on the Steam Gold Key redemption through the Steam activity, with a threshold of
 * 95000 and two purchase buttons. The work runs in onDebouncedClick, which the
 * DebouncedClickListener base class calls. Unlike the Magaza2 listeners, it starts no user-info
 * request. It disables both buttons, then either shows a confirmation dialog whose Yes button may
 * start PayoutTask, or enables the buttons again and shows a low-balance notice. The prize goes
 * through the shared steam.prize field.
 */
package app.purchase;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.galnerix.giftdany.R;
import com.galnerix.giftdany.Steam;
import com.galnerix.giftdany.custom.TextViewCustom;
import app.common.ui.dialog.DialogHelper;

public class SteamGoldKeyClick extends DebouncedClickListener {
    /**
     * Gives access to the Steam activity for network checks, dialogs, the prize field, user id,
     * pending message and coin view.
     */
    public final Steam.UserInfoTask userInfoTask;
    public final Button purchaseButton1;
    public final Button purchaseButton2;
    /**
     * Balance fixed at construction and compared with 95000.
     */
    public final int amount;

    public SteamGoldKeyClick(Steam.UserInfoTask userInfoTask, Button purchaseButton1, Button purchaseButton2, int amount) {
        this.userInfoTask = userInfoTask;
        this.purchaseButton1 = purchaseButton1;
        this.purchaseButton2 = purchaseButton2;
        this.amount = amount;
    }


    /**
     * When offline, only the no-network dialog is shown and both buttons keep their state.
     */
    @Override
    public void onDebouncedClick(View view) {
        if (!userInfoTask.steam.isNetworkAvailable(userInfoTask.steam)) {
            userInfoTask.steam.showNoNetworkDialog();
        } else {
            // Both buttons are disabled so the other option cannot be tapped while this one is
            // being decided.
            purchaseButton1.setEnabled(false);
            purchaseButton2.setEnabled(false);

            // enough balance: ask for confirmation, otherwise tell the user it is not enough
            if (amount >= 95000) {
                // The Yes lambda reads steam.prize when it runs, so this assignment decides what
                // PayoutTask receives.
                userInfoTask.steam.prize = "Gold Key";
                Dialog dialog = new Dialog(userInfoTask.steam);
                DialogHelper.setupDialog(Color.TRANSPARENT, dialog.getWindow(), dialog, Window.FEATURE_NO_TITLE, R.layout.box5);

                TextViewCustom textViewTitle = (TextViewCustom) DialogHelper.configureAndFindView(dialog, false, false, R.id.username);
                textViewTitle.setText(userInfoTask.steam.getString(R.string.algold));

                TextView okButton = (TextViewCustom) dialog.findViewById(R.id.ok);
                okButton.setText(userInfoTask.steam.getString(com.tapjoy.android.R.string.yes));
                // Yes enables both buttons first, checks the network again because it may have
                // dropped, and closes the dialog without paying out when offline.
                okButton.setOnClickListener(v -> {
                    purchaseButton1.setEnabled(true);
                    purchaseButton2.setEnabled(true);
                    if (!userInfoTask.steam.isNetworkAvailable(userInfoTask.steam)) {
                        userInfoTask.steam.showNoNetworkDialog();
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        // The threshold is sent as text, so an amount of 120000 still sends
                        // "95000" along with the trimmed coin text.
                        userInfoTask.steam.new PayoutTask().execute(userInfoTask.steam.userId, "Steam", userInfoTask.steam.prize, userInfoTask.steam.pendingMessage, userInfoTask.steam.totalCoin.getText().toString().trim(), "95000");
                    }
                });

                // Although named cancelButton, this is the iptal (No) view; it and the cancel view
                // below both close the dialog and restore the buttons.
                TextView cancelButton = (TextViewCustom) dialog.findViewById(R.id.iptal);
                cancelButton.setText(userInfoTask.steam.getString(com.tapjoy.android.R.string.no));
                cancelButton.setOnClickListener(v -> {
                    dialog.dismiss();
                    purchaseButton1.setEnabled(true);
                    purchaseButton2.setEnabled(true);
                });

                TextView cancelFullButton = (TextViewCustom) dialog.findViewById(R.id.cancel);
                cancelFullButton.setOnClickListener(v -> {
                    dialog.dismiss();
                    purchaseButton1.setEnabled(true);
                    purchaseButton2.setEnabled(true);
                });

                dialog.show();
            } else {
                // With an amount such as 94999 there is nothing to confirm, so both buttons come
                // back before the notice appears.
                purchaseButton1.setEnabled(true);
                purchaseButton2.setEnabled(true);
                Dialog dialog = new Dialog(userInfoTask.steam);
                DialogHelper.setupDialog(Color.TRANSPARENT, dialog.getWindow(), dialog, Window.FEATURE_NO_TITLE, R.layout.box2);

                TextViewCustom textViewTitle = (TextViewCustom) DialogHelper.configureAndFindView(dialog, false, false, R.id.username);
                textViewTitle.setText(userInfoTask.steam.getString(R.string.yeterlidegil));

                TextView okButton = (TextViewCustom) dialog.findViewById(R.id.ok);
                okButton.setText(userInfoTask.steam.getString(com.tapjoy.android.R.string.ok));
                // OK and cancel in this notice only dismiss it, since the buttons are already
                // enabled.
                okButton.setOnClickListener(v -> dialog.dismiss());

                TextView cancelButton = (TextViewCustom) dialog.findViewById(R.id.cancel);
                cancelButton.setOnClickListener(v -> dialog.dismiss());

                dialog.show();
            }
        }
    }
}
