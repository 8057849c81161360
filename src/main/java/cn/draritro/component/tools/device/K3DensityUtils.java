/*
 * Reads the display's height and width from the display metrics of a context's resources.
 */
package cn.draritro.component.tools.device;

import android.content.Context;

public final class K3DensityUtils {
    private K3DensityUtils() {
    }

    public static int getDisplayHeight(Context context) {
        // The value is in pixels, not dp.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
