/*
 * Shows a long-duration toast with the given text from any context.
 */
package cn.draritro.component.tools.view.toast;

import android.content.Context;
import android.widget.Toast;

public final class K3ToastUtils {
    private K3ToastUtils() {
    }

    public static void showLong(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
