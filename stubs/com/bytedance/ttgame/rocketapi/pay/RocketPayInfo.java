/*
 * Stand-in for the RocketCn SDK (com.bytedance.ttgame, a sign-in and billing service, not rebuilt here): an order (amount in cents) with the paying role.
 */
package com.bytedance.ttgame.rocketapi.pay;

/**
 * Write-only setters keep an order's fields, and toString is the only way to read them back: it
 * prints all thirteen on one line, with the amount beside its currency.
 */
public class RocketPayInfo {
    private String currency;
    private String extraInfo;
    private String productId;
    private int amount;
    private String roleId;
    private String roleLevel;
    private int roleVipLevel;
    private String roleName;
    private String serverId;
    private String appLanguage;
    private String appRegion;
    private String activity;
    private String sdkOpenId;

    public void setCurrency(String v) { currency = v; }
    public void setExtraInfo(String v) { extraInfo = v; }
    public void setProductId(String v) { productId = v; }
    public void setAmount(int v) { amount = v; }
    public void setRoleId(String v) { roleId = v; }
    public void setRoleLevel(String v) { roleLevel = v; }
    public void setRoleVipLevel(int v) { roleVipLevel = v; }
    public void setRoleName(String v) { roleName = v; }
    public void setServerId(String v) { serverId = v; }
    public void setAppLanguage(String v) { appLanguage = v; }
    public void setAppRegion(String v) { appRegion = v; }
    public void setActivity(String v) { activity = v; }
    public void setSdkOpenId(String v) { sdkOpenId = v; }

    @Override
    public String toString() {
        return "RocketPayInfo{order=" + extraInfo + ", product=" + productId + ", amount=" + amount + " " + currency
                + ", role=" + roleId + "/" + roleName + "/" + roleLevel + "/vip" + roleVipLevel + ", server=" + serverId
                + ", " + appLanguage + "-" + appRegion + ", activity=" + activity + ", sdkOpenId=" + sdkOpenId + "}";
    }
}
