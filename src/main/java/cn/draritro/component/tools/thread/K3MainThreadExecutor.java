/*
 * Posts tasks to a Handler on the main looper, so they run later on the UI thread, even when
 * posted from it.
 */
package cn.draritro.component.tools.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main (UI) thread.
 */
public final class K3MainThreadExecutor {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private K3MainThreadExecutor() {
    }

    public static void execute(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void executeDelayed(Runnable runnable, long delayMillis) {
        // The delay is in milliseconds, counted from the post.
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
