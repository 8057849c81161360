/*
 * Touch handler that returns true for every event, so the view it is attached to consumes all
 * touches.
 */
package cn.draritro.gamesdk.fuse.util;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
  final TouchBlockingHost owner;

  ConsumeTouchListener(TouchBlockingHost owner) {
    this.owner = owner;
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    //消费掉触摸事件，避免穿透
    return true;
  }
}
