/*
 * Click handler that opens the agreement URL held by the ParentModelBean singleton in
 * FuseWebActivity, started from the owning dialog's context.
 */
package cn.draritro.gamesdk.fuse.util;

import android.view.View;

import cn.draritro.gamesdk.fuse.FuseWebActivity;
import cn.draritro.gamesdk.fuse.entity.ParentModelBean;

class AgreementClickListener implements View.OnClickListener {
  final ParentModeDialog dialog;

  AgreementClickListener(ParentModeDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    FuseWebActivity.start(dialog.context, ParentModelBean.getInstance().agreement_url);
  }
}
