/*
 * Stand-in for the RocketCn SDK (com.bytedance.ugame.rocketapi, a sign-in and billing service, not rebuilt here): lets the game take over the SDK's permission requests; true means the game handles them and answers the listener.
 */
package com.bytedance.ugame.rocketapi.callback;

import com.bytedance.ugame.rocketapi.privacy.IPermissionReqListener;

public interface IPermissionRequestHandler {
    boolean requestPermission(String[] permissions, IPermissionReqListener listener);
}
