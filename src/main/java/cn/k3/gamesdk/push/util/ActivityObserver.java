/*
 * Receives lifecycle events for one activity class; LifecycleDispatcher looks up an implementation
 * by the activity's class name and calls it.
 */
package cn.k3.gamesdk.push.util;

import android.app.Activity;
import android.os.Bundle;

public interface ActivityObserver {
    public void onPause(Activity activity);

    public void onResume(Activity activity);

    public void onStop(Activity activity);

    public void onStart(Activity activity);

    public void onDestroy(Activity activity);

    public void onSaveState(Activity activity, Bundle outState);
}
