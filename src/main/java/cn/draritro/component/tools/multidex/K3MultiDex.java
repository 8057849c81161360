package cn.draritro.component.tools.multidex;

import android.content.Context;

/**
 * Multidex hook. ART (API 21+) loads every dex file of the APK itself, so there is nothing to do.
 */
public final class K3MultiDex {
    private K3MultiDex() {
    }

    public static void install(Context context) {
    }
}
