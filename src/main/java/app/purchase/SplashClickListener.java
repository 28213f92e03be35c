/*
 * Opens the splash screen when the attached view is clicked. The intent is built from the store
 * activity's application context, and the store activity itself is not finished.
 */
package app.purchase;

import android.content.Intent;
import android.view.View;

import com.galnerix.giftdany.Magaza;
import com.galnerix.giftdany.SplashActivity;

public class SplashClickListener implements View.OnClickListener {
    public final Magaza magaza;

    public SplashClickListener(Magaza magaza) {
        this.magaza = magaza;
    }

    @Override
    public void onClick(View view) {
        magaza.startActivity(new Intent(magaza.getApplicationContext(), SplashActivity.class));
    }
}
