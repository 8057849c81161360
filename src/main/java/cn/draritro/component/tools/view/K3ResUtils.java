package cn.draritro.component.tools.view;

import android.content.Context;

/**
 * Looks resources up by name in the app's own package, so that code without R can use them.
 */
public final class K3ResUtils {
    private K3ResUtils() {
    }

    /** @return the id of resource {@code name} of {@code type} ("id", "layout", "drawable", ...), or 0 */
    public static int getViewId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
