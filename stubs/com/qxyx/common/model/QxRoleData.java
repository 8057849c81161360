/* Stand-in for QxSDK's role data (Zhijin SDK). */
package com.qxyx.common.model;

public class QxRoleData {
    private String roleId;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
    }

    public void setRoleLevel(String roleLevel) {
    }

    public void setServceId(String serverId) {
    }

    public void setServceName(String serverName) {
    }

    public void setVipLevel(String vipLevel) {
    }

    public void setUserMoney(String userMoney) {
    }

    public void setRoleCTime(String roleCTime) {
    }
}
