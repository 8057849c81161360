/* Stand-in for ZSDK's role data request (Zhile SDK): keeps what is set; ZSDK keeps the last one. */
package com.zsdk.sdklib.open.reqinfo;

public class RoleInfoReq {
    private String roleId;
    private int type;
    private int balance;
    private String roleName;
    private int roleLevel;
    private int roleVipLevel;
    private String zone;
    private String zoneName;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleVipLevel(int roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    @Override
    public String toString() {
        return "RoleInfoReq{type=" + type + ", role=" + roleId + "/" + roleName + ", level=" + roleLevel
                + ", vip=" + roleVipLevel + ", balance=" + balance + ", zone=" + zone + "/" + zoneName + "}";
    }
}
