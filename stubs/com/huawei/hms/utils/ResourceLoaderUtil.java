/* Stand-in for HMS Core's resource loader, not rebuilt here: keeps the context it is given. */
package com.huawei.hms.utils;

import android.content.Context;

public final class ResourceLoaderUtil {
    private static Context context;

    private ResourceLoaderUtil() {
    }

    public static void setmContext(Context c) {
        context = c;
    }
}
