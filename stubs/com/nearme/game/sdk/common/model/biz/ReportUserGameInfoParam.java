/*
 * Stand-in for the OPPO game SDK's role report (com.nearme.game.sdk, not rebuilt here).
 */
package com.nearme.game.sdk.common.model.biz;

import java.util.Map;

public class ReportUserGameInfoParam {
    public ReportUserGameInfoParam(String roleId, String roleName, int roleLevel, String realmId,
                                   String realmName, String chapter, Map<String, Number> ext) {
    }
}
