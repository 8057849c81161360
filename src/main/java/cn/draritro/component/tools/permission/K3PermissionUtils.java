package cn.draritro.component.tools.permission;

import android.Manifest;

/**
 * The runtime permissions the SDK works with.
 */
public final class K3PermissionUtils {
    private K3PermissionUtils() {
    }

    /** @return the dangerous permissions the SDK uses: phone state (device id) and storage */
    public static String[] getCommonsdkDangerousPermissions() {
        return new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
