/*
 * Holds one game order, read once from JSON into final fields and exposed through getters. Only
 * the state flag can change after construction, through setState, and toString prints a part of
 * the fields for logs.
 */
package cn.draritro.gamesdk.base.entity;

import org.json.JSONObject;

/**
 * An order from the game. Amounts are in cents.
 */
public class KKKGameChargeInfo {
    private final String orderId;
    private final String productName;
    private final String productId;
    private final String productIdCp;
    private final String callBackInfo;
    private final String channelNotifyUrl;
    private final String des;
    private final String roleId;
    private final String roleName;
    private final String roleLevel;
    private final String serverId;
    private final String serverName;
    private final String vipLevel;
    private final String lastMoney;
    private final String sociaty;
    private final int amount;
    private final int rate;
    private final int chargeMount;
    private final int priceType;
    /**
     * Not read from JSON: it stays false until setState is called, and only toString reads it.
     */
    private boolean state;

    /** Reads each value from the key that has its getter's name in camelCase. */
    public KKKGameChargeInfo(JSONObject json) {
        // json must be non-null. Missing keys read as "", and numbers are kept as text, so
        // roleLevel 12 gives "12".
        orderId = json.optString("orderId");
        productName = json.optString("productName");
        productId = json.optString("productId");
        productIdCp = json.optString("productIdCp");
        callBackInfo = json.optString("callBackInfo");
        channelNotifyUrl = json.optString("channelNotifyUrl");
        des = json.optString("des");
        roleId = json.optString("roleId");
        roleName = json.optString("roleName");
        roleLevel = json.optString("roleLevel");
        serverId = json.optString("serverId");
        serverName = json.optString("serverName");
        vipLevel = json.optString("vipLevel");
        lastMoney = json.optString("lastMoney");
        sociaty = json.optString("sociaty");
        // A missing or non-numeric value reads as 0. Numeric strings convert, so "600" gives 600,
        // and a double such as 6.9 truncates to 6.
        amount = json.optInt("amount");
        rate = json.optInt("rate");
        chargeMount = json.optInt("chargeMount");
        priceType = json.optInt("priceType");

    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductIdCp() {
        return productIdCp;
    }

    public String getCallBackInfo() {
        return callBackInfo;
    }

    public String getChannelNotifyUrl() {
        return channelNotifyUrl;
    }

    public String getDes() {
        return des;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getLastMoney() {
        return lastMoney;
    }

    public String getSociaty() {
        return sociaty;
    }

    public int getAmount() {
        return amount;
    }

    public int getRate() {
        return rate;
    }

    public int getChargeMount() {
        return chargeMount;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // Leaves out productIdCp, callBackInfo, channelNotifyUrl, des, roleName, roleLevel,
        // serverName, vipLevel, lastMoney and sociaty.
        return "KKKGameChargeInfo{orderId=" + orderId + ", productId=" + productId + ", productName=" + productName
                + ", amount=" + amount + ", rate=" + rate + ", chargeMount=" + chargeMount + ", priceType=" + priceType
                + ", roleId=" + roleId + ", serverId=" + serverId + ", state=" + state + "}";
    }
}
