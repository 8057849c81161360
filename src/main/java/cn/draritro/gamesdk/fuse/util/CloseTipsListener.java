/*
 * Click handler that only dismisses the K3TipsDialog given to its constructor; the agreement
 * listener passed in alongside it is stored as a field.
 */
package cn.draritro.gamesdk.fuse.util;

import android.view.View;

import cn.draritro.component.tools.view.dialog.K3TipsDialog;

class CloseTipsListener implements View.OnClickListener {
  final AgreementClickListener agreementListener;
  final K3TipsDialog tipsDialog;

  CloseTipsListener(AgreementClickListener agreementListener, K3TipsDialog tipsDialog) {
    this.agreementListener = agreementListener;
    this.tipsDialog = tipsDialog;
  }

  @Override public void onClick(View v) {
    tipsDialog.dismiss();
  }
}
