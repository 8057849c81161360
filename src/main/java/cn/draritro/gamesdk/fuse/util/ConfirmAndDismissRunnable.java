/*
 * Runnable that restores the confirm control's label to "确认", re-enables it and closes the dialog.
 * It then reports status 0 with a null message to the result callback, if one is set.
 */
package cn.draritro.gamesdk.fuse.util;

class ConfirmAndDismissRunnable implements Runnable {
  final ParentModeDialog dialog;

  ConfirmAndDismissRunnable(ParentModeDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void run() {
    ParentModeDialog.getConfirmButton(dialog).setText("确认");
    ParentModeDialog.getConfirmButton(dialog).setEnabled(true);
    dialog.dismiss();
    if (ParentModeDialog.getResultCallback(dialog) != null) {
      ParentModeDialog.getResultCallback(dialog).onResult(0, null);
    }
  }
}
