package cn.draritro.gamesdk.base.inter;

/**
 * The answer to {@code PermissionUtil.applyPermission}.
 */
public interface IRequestPermissionCallBack {
    /**
     * @param applyPermissions the permissions that were asked for
     * @param unHasPermissions those of them that are still not granted (empty when all are)
     */
    void checkPermission(String[] applyPermissions, String[] unHasPermissions);
}
