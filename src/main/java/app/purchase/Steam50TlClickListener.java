/*
 * Handles a tap on the Steam 50 TL option of the Magaza2 store screen. After a network check it
 * starts a background reload of the user's data and disables all eight price buttons. It then
 * either asks for confirmation and redeems, or reports too few coins. The branch is chosen from
 * minPrice, a final value given at construction, so the reload started on the same tap cannot
 * change it. On the confirm path the buttons stay disabled until Yes, No or the cancel control is
 * tapped; on the other path they are enabled again before its dialog shows. Prize text and the
 * coin count come from shared fields of userInfoTask.magaza.
 */
package app.purchase;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.galnerix.giftdany.Magaza2;
import com.galnerix.giftdany.R;
import com.galnerix.giftdany.custom.TextViewCustom;

import app.common.ui.dialog.DialogHelper;

public class Steam50TlClickListener implements View.OnClickListener {
    public final Magaza2.UserInfoTask userInfoTask;
    public final Button priceButton1;
    public final Button priceButton2;
    public final Button priceButton3;
    public final Button priceButton4;
    public final Button priceButton5;
    public final Button priceButton6;
    public final Button priceButton7;
    public final Button priceButton8;
    /**
     * Fixed when the listener is built and compared with the 1350000 cost on every tap.
     */
    public final int minPrice;

    public Steam50TlClickListener(Magaza2.UserInfoTask userInfoTask, Button priceButton1, Button priceButton2,
                                  Button priceButton3, Button priceButton4, Button priceButton5,
                                  Button priceButton6, Button priceButton7, Button priceButton8, int minPrice) {
        this.userInfoTask = userInfoTask;
        this.priceButton1 = priceButton1;
        this.priceButton2 = priceButton2;
        this.priceButton3 = priceButton3;
        this.priceButton4 = priceButton4;
        this.priceButton5 = priceButton5;
        this.priceButton6 = priceButton6;
        this.priceButton7 = priceButton7;
        this.priceButton8 = priceButton8;
        this.minPrice = minPrice;
    }

    @Override
    public void onClick(View v) {

        // Offline taps return before any task is started or any button is changed.
        if (!userInfoTask.magaza.isNetworkAvailable(userInfoTask.magaza)){
            userInfoTask.magaza.showNoNetworkDialog();
            return;
        }

        // Reload the user data in the background
        userInfoTask.magaza.new UserInfoTask().execute(new String[]{userInfoTask.magaza.encryptedUserId, userInfoTask.magaza.encryptedEmail,"mtqbtnBfkDGgRVFEBjk4B9qxNTQ78EcavegxXXcuvFwkEgDUVCySVyx5pgn5JQTw",
                "jk4B9qxNTQ78EcavegxXXcuvFwkEgDUV","gneu8gw49hF7rdFxjwwKc6RhRhZFnUHF",
                "Rf9QHrNdexB3Xd84470970ddae64005dd8337b1b0a354MrA6cV3bM3xZxddnSXa"});

        // All eight buttons are turned off so no other price can be picked while this one is being
        // decided. The UserInfoTask started just above runs in the background meanwhile; it gets
        // the encrypted id, the encrypted email and four fixed strings.
        priceButton1.setEnabled(false);
        priceButton2.setEnabled(false);
        priceButton3.setEnabled(false);
        priceButton4.setEnabled(false);
        priceButton5.setEnabled(false);
        priceButton6.setEnabled(false);
        priceButton7.setEnabled(false);
        priceButton8.setEnabled(false);


        // Example: a minPrice of 1350000 reaches the confirmation, while 1349999 gets the
        // not-enough dialog.
        if (this.minPrice >= 1350000) {
            // Stored on the shared host object because the Yes handler reads it back at tap time
            // rather than capturing it here.
            userInfoTask.magaza.prize = "50 TL";
            final Dialog showBox = new Dialog(userInfoTask.magaza);
            // The box5 layout supplies the message field plus the ok, iptal and cancel controls
            // looked up below.
            DialogHelper.setupDialog(Color.TRANSPARENT, showBox.getWindow(), showBox, Window.FEATURE_NO_TITLE, R.layout.box5);
            ((TextViewCustom) DialogHelper.configureAndFindView(showBox, false,false ,R.id.username)).setText("Steam 50 TL almak istediğinize emin misiniz ?");
            final TextView ok = (TextViewCustom)  showBox.findViewById(R.id.ok);
            ok.setText(userInfoTask.magaza.getString(com.tapjoy.android.R.string.yes));
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-enabling comes first so that both the offline return and the redeem path
                    // end with usable buttons.
                    priceButton1.setEnabled(true);
                    priceButton2.setEnabled(true);
                    priceButton3.setEnabled(true);
                    priceButton4.setEnabled(true);
                    priceButton5.setEnabled(true);
                    priceButton6.setEnabled(true);
                    priceButton7.setEnabled(true);
                    priceButton8.setEnabled(true);
                    if (!userInfoTask.magaza.isNetworkAvailable(userInfoTask.magaza)){
                        userInfoTask.magaza.showNoNetworkDialog();
                        showBox.dismiss();
                        return;
                    }

                    showBox.dismiss();
                    // RedeemTask gets, in order: user id, platform, prize, waiting text, the
                    // trimmed coin count shown on screen, and the cost as a string matching the
                    // threshold checked above.
                    userInfoTask.magaza.new RedeemTask().execute(new String[]{userInfoTask.magaza.userId, "Steam", userInfoTask.magaza.prize, userInfoTask.magaza.waitingText, userInfoTask.magaza.coinsView.getText().toString().trim(), "1350000"});
                }
            });
            // No and the cancel control behave the same way: they close the dialog and restore all
            // eight buttons.
            final TextView iptal = (TextViewCustom)  showBox.findViewById(R.id.iptal);
            iptal.setText(userInfoTask.magaza.getString(com.tapjoy.android.R.string.no));
            iptal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showBox.dismiss();
                    priceButton1.setEnabled(true);
                    priceButton2.setEnabled(true);
                    priceButton3.setEnabled(true);
                    priceButton4.setEnabled(true);
                    priceButton5.setEnabled(true);
                    priceButton6.setEnabled(true);
                    priceButton7.setEnabled(true);
                    priceButton8.setEnabled(true);
                }
            });
            ((TextViewCustom) showBox.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBox.dismiss();
                    priceButton1.setEnabled(true);
                    priceButton2.setEnabled(true);
                    priceButton3.setEnabled(true);
                    priceButton5.setEnabled(true);
                    priceButton4.setEnabled(true);
                    priceButton6.setEnabled(true);
                    priceButton7.setEnabled(true);
                    priceButton8.setEnabled(true);
                }
            });
            showBox.show();
        } else {
            // Buttons are enabled at once because the not-enough dialog below takes no action that
            // needs them locked.
            priceButton1.setEnabled(true);
            priceButton2.setEnabled(true);
            priceButton3.setEnabled(true);
            priceButton4.setEnabled(true);
            priceButton5.setEnabled(true);
            priceButton6.setEnabled(true);
            priceButton7.setEnabled(true);
            priceButton8.setEnabled(true);
            final Dialog showBox2 = new Dialog(userInfoTask.magaza);
            // The box2 layout has only ok and cancel, and each of them just closes the dialog.
            DialogHelper.setupDialog(Color.TRANSPARENT, showBox2.getWindow(), showBox2, Window.FEATURE_NO_TITLE, R.layout.box2);
            ((TextViewCustom) DialogHelper.configureAndFindView(showBox2, false,false ,R.id.username)).setText(userInfoTask.magaza.getString(R.string.yeterlidegil));
            final TextView ok2 = (TextViewCustom)  showBox2.findViewById(R.id.ok);
            ok2.setText(userInfoTask.magaza.getString(com.tapjoy.android.R.string.ok));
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
            // Nothing runs after this dialog closes, so the tap ends here with all buttons usable.
            showBox2.show();
        }
    }
}
