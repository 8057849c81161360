/*
 * Stand-in for the RocketCn SDK (com.bytedance.ugame.rocketapi, a sign-in and billing service, not rebuilt here): the game's answer to a permission request it took over.
 */
package com.bytedance.ugame.rocketapi.privacy;

public interface IPermissionReqListener {
    void onPermissionRequest(boolean granted, String[] permissions, String[] deniedPermissions);
}
