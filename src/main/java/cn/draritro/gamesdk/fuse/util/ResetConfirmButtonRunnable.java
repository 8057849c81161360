/*
 * Runnable that restores the confirm control's label to "确认" and re-enables it, without closing
 * the dialog or firing any callback.
 */
package cn.draritro.gamesdk.fuse.util;

class ResetConfirmButtonRunnable implements Runnable {
  final ParentModeDialog dialog;

  ResetConfirmButtonRunnable(ParentModeDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void run() {
    ParentModeDialog.getConfirmButton(dialog).setText("确认");
    ParentModeDialog.getConfirmButton(dialog).setEnabled(true);
  }
}
