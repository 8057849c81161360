/*
 * Click handler that dismisses the dialog's exit dialog when one exists, then ends the whole
 * process with System.exit(0).
 */
package cn.draritro.gamesdk.fuse.util;

import android.view.View;

class ExitAppListener implements View.OnClickListener {
  final AgreementClickListener agreementListener;

  ExitAppListener(AgreementClickListener agreementListener) {
    this.agreementListener = agreementListener;
  }

  @Override public void onClick(View v) {
    if (ParentModeDialog.getExitDialog(agreementListener.dialog) != null) {
      ParentModeDialog.getExitDialog(agreementListener.dialog).dismiss();
    }
    // The dismissal comes first because System.exit does not return.
    System.exit(0);
  }
}
