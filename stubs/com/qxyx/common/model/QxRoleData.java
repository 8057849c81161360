/* Stand-in for QxSDK's role data (Zhijin SDK): keeps what is set; QxSDK keeps the last role event with it. */
package com.qxyx.common.model;

public class QxRoleData {
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String vipLevel;
    private String userMoney;
    private String roleCTime;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServceId(String serverId) {
        this.serverId = serverId;
    }

    public void setServceName(String serverName) {
        this.serverName = serverName;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
    }

    public void setRoleCTime(String roleCTime) {
        this.roleCTime = roleCTime;
    }

    @Override
    public String toString() {
        return "role " + roleId + " " + roleName + " level " + roleLevel + " vip " + vipLevel + " server " + serverId
                + " " + serverName + " money " + userMoney + " created " + roleCTime;
    }
}
