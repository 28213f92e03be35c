/*
 * Handles a tap on the Diamond Key redeem control. After a network check it disables both passed
 * buttons, then either asks the user to confirm and, on Yes, starts the host's PayoutTask, or
 * shows a not-enough message. The buttons stay disabled only while the confirmation dialog is
 * open, and every way out of that dialog enables them again. Shared state lives on
 * userInfoTask.steam: prize is written before the dialog opens and read back when Yes is tapped.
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

public class DiamondKeyClickListener extends DebouncedClickListener {
    public final Steam.UserInfoTask userInfoTask;
    public final Button buttonA;
    public final Button buttonB;
    /**
     * Value compared against the fixed 260000 cost. It is set once, from the constructor's
     * minCoins argument.
     */
    public final int minPrice;

    public DiamondKeyClickListener(Steam.UserInfoTask userInfoTask, Button buttonA, Button buttonB, int minCoins) {
        this.userInfoTask = userInfoTask;
        this.buttonA = buttonA;
        this.buttonB = buttonB;
        this.minPrice = minCoins;
    }

    @Override
    public void onDebouncedClick(View view) {
        // With no network, only the host's no-network dialog appears; no button is disabled and no
        // dialog of this class is built.
        if (!userInfoTask.steam.isNetworkAvailable(userInfoTask.steam)) {
            userInfoTask.steam.showNoNetworkDialog();
            return;
        }
        buttonA.setEnabled(false);
        buttonB.setEnabled(false);
        // Example: a minPrice of 260000 opens the confirmation dialog, while 259999 falls through
        // to the not-enough dialog.
        if (this.minPrice >= 260000) {
            userInfoTask.steam.prize = "Diamond Key";
            final Dialog showBox = new Dialog(userInfoTask.steam);
            DialogHelper.setupDialog(Color.TRANSPARENT, showBox.getWindow(), showBox, Window.FEATURE_NO_TITLE, R.layout.box5);
            ((TextViewCustom) DialogHelper.configureAndFindView(showBox, false,false ,R.id.username)).setText(userInfoTask.steam.getString(R.string.albronz));
            final TextView ok = (TextViewCustom) showBox.findViewById(R.id.ok);
            ok.setText(userInfoTask.steam.getString(com.tapjoy.android.R.string.yes));
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Buttons are enabled before the network check, so both the offline exit and
                    // the payout path leave them usable.
                    buttonA.setEnabled(true);
                    buttonB.setEnabled(true);
                    if (!userInfoTask.steam.isNetworkAvailable(userInfoTask.steam)) {
                        userInfoTask.steam.showNoNetworkDialog();
                        showBox.dismiss();
                        return;
                    }
                    showBox.dismiss();
                    // The six strings are, in order: user id, platform, prize, pending message,
                    // trimmed coin text from the screen, and the cost as text. The prize sent is
                    // whatever the shared field holds at the moment of the tap.
                    userInfoTask.steam.new PayoutTask().execute(new String[]{userInfoTask.steam.userId, "Steam", userInfoTask.steam.prize, userInfoTask.steam.pendingMessage, userInfoTask.steam.totalCoin.getText().toString().trim(), "260000"});
                }
            });
            final TextView iptal = (TextViewCustom) showBox.findViewById(R.id.iptal);
            iptal.setText(userInfoTask.steam.getString(com.tapjoy.android.R.string.no));
            iptal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBox.dismiss();
                    buttonA.setEnabled(true);
                    buttonB.setEnabled(true);
                }
            });
            ((TextViewCustom) showBox.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBox.dismiss();
                    buttonA.setEnabled(true);
                    buttonB.setEnabled(true);
                }
            });
            showBox.show();
            return;
        }
        // Buttons are enabled right away here, so the not-enough dialog never leaves them blocked.
        buttonA.setEnabled(true);
        buttonB.setEnabled(true);
        final Dialog showBox2 = new Dialog(userInfoTask.steam);
        DialogHelper.setupDialog(Color.TRANSPARENT, showBox2.getWindow(), showBox2, Window.FEATURE_NO_TITLE, R.layout.box2);
        ((TextViewCustom) DialogHelper.configureAndFindView(showBox2, false,false ,R.id.username)).setText(userInfoTask.steam.getString(R.string.yeterlidegil));
        final TextView ok2 = (TextViewCustom) showBox2.findViewById(R.id.ok);
        ok2.setText(userInfoTask.steam.getString(com.tapjoy.android.R.string.ok));
        ok2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBox2.dismiss();
            }
        });
        ((TextViewCustom) showBox2.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBox2.dismiss();
            }
        });
        showBox2.show();
    }
}
