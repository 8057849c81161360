/*
 * Click handler that reaches the ParentModeDialog through the stored agreement listener and
 * dismisses that dialog's popup only while the popup is showing.
 */
package cn.draritro.gamesdk.fuse.util;

import android.view.View;

class DismissPopupListener implements View.OnClickListener {
  final AgreementClickListener agreementListener;

  DismissPopupListener(AgreementClickListener agreementListener) {
    this.agreementListener = agreementListener;
  }

  @Override public void onClick(View v) {
    if (ParentModeDialog.getPopupDialog(agreementListener.dialog).isShowing()) {
      ParentModeDialog.getPopupDialog(agreementListener.dialog).dismiss();
    }
  }
}
