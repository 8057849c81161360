/* Stand-in for QxSDK's order (Zhijin SDK). */
package com.qxyx.common.model;

public class QxOrder {
    public void setCpOrderId(String cpOrderId) {
    }

    public void setAmount(int amount) {
    }

    public void setRoleId(String roleId) {
    }

    public void setRoleName(String roleName) {
    }

    public void setRoleLevel(String roleLevel) {
    }

    public void setProductName(String productName) {
    }

    public void setRate(int rate) {
    }

    public void setServerId(String serverId) {
    }

    public void setServerName(String serverName) {
    }

    public void setProductId(String productId) {
    }

    public void setChargeMount(int chargeMount) {
    }

    public void setCallBackInfo(String callBackInfo) {
    }

    public void setVipLevel(String vipLevel) {
    }

    public void setCallbackURL(String callbackURL) {
    }

    public void setLastMoney(String lastMoney) {
    }

    public void setSociaty(String sociaty) {
    }
}
