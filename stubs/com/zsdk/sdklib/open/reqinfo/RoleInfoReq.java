/* Stand-in for ZSDK's role data request (Zhile SDK). */
package com.zsdk.sdklib.open.reqinfo;

public class RoleInfoReq {
    private String roleId;
    private int type;

    public String getRoleId() {
        return roleId;
    }

    public int getType() {
        return type;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setBalance(int balance) {
    }

    public void setRoleName(String roleName) {
    }

    public void setRoleLevel(int roleLevel) {
    }

    public void setRoleVipLevel(int roleVipLevel) {
    }

    public void setZone(String zone) {
    }

    public void setZoneName(String zoneName) {
    }
}
