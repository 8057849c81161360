package cn.draritro.gamesdk.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import cn.draritro.component.tools.permission.K3PermissionsGrantActivity;
import cn.draritro.gamesdk.base.inter.IRequestPermissionCallBack;

/**
 * Runtime permission requests for the channels; used through {@link #INSTANCE}.
 */
public final class PermissionUtil {
    public static final PermissionUtil INSTANCE = new PermissionUtil();

    private PermissionUtil() {
    }

    /**
     * Asks the user for those of {@code permissions} not yet granted; {@code callBack} then gets
     * the ones still missing (at once, with none missing, when all are granted already).
     */
    public void applyPermission(Activity activity, final String[] permissions, final IRequestPermissionCallBack callBack) {
        String[] denied = K3PermissionsGrantActivity.getDeniedPermissions(activity, permissions);
        if (denied.length == 0) {
            callBack.checkPermission(permissions, denied);
            return;
        }
        K3PermissionsGrantActivity.request(activity, denied, new K3PermissionsGrantActivity.ResultCallback() {
            @Override
            public void onResult(String[] deniedPermissions) {
                callBack.checkPermission(permissions, deniedPermissions);
            }
        });
    }

    /**
     * Names the missing ones of {@code permissions} and offers the app's settings page, where they
     * can be granted. Both buttons end in {@code listener}; "去设置" opens the settings first.
     */
    public void goSettingDialog(final Activity activity, final DialogInterface.OnClickListener listener, String[] permissions) {
        StringBuilder names = new StringBuilder();
        for (String permission : K3PermissionsGrantActivity.getDeniedPermissions(activity, permissions)) {
            names.append('\n').append(permission.substring(permission.lastIndexOf('.') + 1));
        }
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("请在设置-应用-权限中开启以下权限：" + names)
                .setCancelable(false)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                        listener.onClick(dialog, which);
                    }
                })
                .setNegativeButton("取消", listener)
                .show();
    }
}
