/*
 * Stand-in for the OPPO game SDK's user-info request (com.nearme.game.sdk, not rebuilt here).
 */
package com.nearme.game.sdk.common.model.biz;

public class ReqUserInfoParam {
    public ReqUserInfoParam(String token, String ssoid) {
    }
}
