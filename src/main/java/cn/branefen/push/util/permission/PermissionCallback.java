package cn.branefen.push.util.permission;

/**
 * Receives a permission request's outcome; grantResults are strings, not the platform's int codes.
 */
public
interface PermissionCallback {
    /**
     * 权限请求结果的回调函数
     *
     * @param permissions  请求的权限
     * @param grantResults 结果
     */
    void onResult (String[] permissions, String[] grantResults);
}
