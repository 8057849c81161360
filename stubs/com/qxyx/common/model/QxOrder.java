/* Stand-in for QxSDK's order (Zhijin SDK): keeps what is set; QxSDK logs it on pay. */
package com.qxyx.common.model;

public class QxOrder {
    private String cpOrderId;
    private int amount;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String productName;
    private int rate;
    private String serverId;
    private String serverName;
    private String productId;
    private int chargeMount;
    private String callBackInfo;
    private String vipLevel;
    private String callbackURL;
    private String lastMoney;
    private String sociaty;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setChargeMount(int chargeMount) {
        this.chargeMount = chargeMount;
    }

    public void setCallBackInfo(String callBackInfo) {
        this.callBackInfo = callBackInfo;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setCallbackURL(String callbackURL) {
        this.callbackURL = callbackURL;
    }

    public void setLastMoney(String lastMoney) {
        this.lastMoney = lastMoney;
    }

    public void setSociaty(String sociaty) {
        this.sociaty = sociaty;
    }

    @Override
    public String toString() {
        return "QxOrder{cpOrderId=" + cpOrderId + ", amount=" + amount + ", rate=" + rate + ", chargeMount=" + chargeMount
                + ", product=" + productId + "/" + productName + ", role=" + roleId + "/" + roleName + "/" + roleLevel
                + "/vip" + vipLevel + ", server=" + serverId + "/" + serverName + ", callBackInfo=" + callBackInfo
                + ", callbackURL=" + callbackURL + ", lastMoney=" + lastMoney + ", sociaty=" + sociaty + "}";
    }
}
