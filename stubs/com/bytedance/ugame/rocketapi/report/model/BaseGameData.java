/*
 * Stand-in for the RocketCn SDK (com.bytedance.ugame.rocketapi, a sign-in and billing service, not rebuilt here): the role that reports refer to.
 */
package com.bytedance.ugame.rocketapi.report.model;

public class BaseGameData {
    private final String roleId;
    private final String roleName;
    private final String serverId;
    private final String roleLevel;
    private final String vipLevel;

    public BaseGameData(String roleId, String roleName, String serverId, String roleLevel, String vipLevel) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.serverId = serverId;
        this.roleLevel = roleLevel;
        this.vipLevel = vipLevel;
    }

    @Override
    public String toString() {
        return "role " + roleId + " " + roleName + " server " + serverId + " level " + roleLevel + " vip " + vipLevel;
    }
}
