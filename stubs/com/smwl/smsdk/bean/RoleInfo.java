/* Stand-in for the X7 (SMSDK) role report (see SMPlatformManager). */
package com.smwl.smsdk.bean;

public class RoleInfo {
    private String game_area;
    private String game_area_id;
    private String game_guid;
    private String game_role_id;
    private String game_role_name;
    private String roleLevel;
    private String roleCE;
    private String roleStage;
    private String roleRechargeAmount;

    public void setGame_area(String game_area) {
        this.game_area = game_area;
    }

    public void setGame_area_id(String game_area_id) {
        this.game_area_id = game_area_id;
    }

    public void setGame_guid(String game_guid) {
        this.game_guid = game_guid;
    }

    public void setGame_role_id(String game_role_id) {
        this.game_role_id = game_role_id;
    }

    public void setGame_role_name(String game_role_name) {
        this.game_role_name = game_role_name;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleCE(String roleCE) {
        this.roleCE = roleCE;
    }

    public void setRoleStage(String roleStage) {
        this.roleStage = roleStage;
    }

    public void setRoleRechargeAmount(String roleRechargeAmount) {
        this.roleRechargeAmount = roleRechargeAmount;
    }

    @Override
    public String toString() {
        return "RoleInfo{"
                + "game_area=" + game_area
                + ", game_area_id=" + game_area_id
                + ", game_guid=" + game_guid
                + ", game_role_id=" + game_role_id
                + ", game_role_name=" + game_role_name
                + ", roleLevel=" + roleLevel
                + ", roleCE=" + roleCE
                + ", roleStage=" + roleStage
                + ", roleRechargeAmount=" + roleRechargeAmount
                + "}";
    }
}
