/*
 * Reads a referral code from a registration dialog. If the code is non-empty, it sends the code
 * with the user id and join date to the activity's PromoCodeTask. A new random number becomes the
 * per-request key stored on the activity, and the user id, code and join date are encrypted with
 * it. The key itself is encrypted with a fixed string and sent as the fourth argument.
 */
package app.purchase;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galnerix.giftdany.R;
import com.galnerix.giftdany.RegisterActivity;

import java.security.SecureRandom;

import app.crypto.StringEncryptor;

public class ReferralSubmitListener implements View.OnClickListener {
    public final Dialog dialog;
    public final String userId;
    public final String joinDate;
    public final RegisterActivity.RegisterTask registerTask;

    public ReferralSubmitListener(RegisterActivity.RegisterTask registerTask, Dialog dialog, String userId, String joinDate) {
        this.registerTask = registerTask;
        this.dialog = dialog;
        this.userId = userId;
        this.joinDate = joinDate;
    }

    @Override
    public void onClick(View view) {
        String referralCode = ((EditText) this.dialog.findViewById(R.id.email)).getText().toString();
        // Only an exact empty string is rejected; a code of spaces passes because the text is not
        // trimmed. On rejection, the dialog stays open for another try.
        if (referralCode.equals("")) {
            Activity activity = this.registerTask.registerActivity;
            Toast.makeText(activity, activity.getString(R.string.referanskod), Toast.LENGTH_SHORT).show();
            return;
        }
        this.dialog.dismiss();
        // nextDouble lies in [0, 1), so the truncated product is 0 to 99999999999999. The result
        // therefore lies between 5200000000000000 and 5299999999999999 and always has 16 digits.
        long randomNumber = (long) (new SecureRandom().nextDouble() * 1.0E14d) + 5200000000000000L;
        // Stored on the activity, replacing the key from any earlier submit, before the three
        // values below are encrypted with it.
        this.registerTask.registerActivity.encryptionKey = String.valueOf(randomNumber);
        String encryptedKey = StringEncryptor.encrypt(this.registerTask.registerActivity.encryptionKey, "YOUR_ENCRYPT_KEY");
        String encryptedUserId = StringEncryptor.encrypt(this.userId, this.registerTask.registerActivity.encryptionKey);
        referralCode = StringEncryptor.encrypt(referralCode, this.registerTask.registerActivity.encryptionKey);
        String encryptedJoinDate = StringEncryptor.encrypt(this.joinDate, this.registerTask.registerActivity.encryptionKey);
        RegisterActivity.PromoCodeTask promoCodeTask = this.registerTask.registerActivity.new PromoCodeTask();
        // PromoCodeTask reads by index: user id, referral code, join date, encrypted
        // key.
        String[] params = new String[4];
        params[0] = encryptedUserId;
        params[1] = referralCode;
        params[2] = encryptedJoinDate;
        params[3] = encryptedKey;
        promoCodeTask.execute(params);
    }
}
