/*
 * Closes the OfferDetailDialog it holds on any click; that dialog attaches it to its header close
 * button.
 */
package app.offerwall.offers;

import android.view.View;

public class DialogCloseListener implements View.OnClickListener {
  public final OfferDetailDialog dialog;

  public DialogCloseListener(OfferDetailDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
