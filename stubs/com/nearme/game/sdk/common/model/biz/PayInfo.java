/*
 * Stand-in for the OPPO game SDK's order (com.nearme.game.sdk, not rebuilt here).
 */
package com.nearme.game.sdk.common.model.biz;

public class PayInfo {
    private final String order;

    public PayInfo(String order, String attach, int amount) {
        this.order = order;
    }

    public String getOrder() {
        return order;
    }

    public void setProductDesc(String productDesc) {
    }

    public void setProductName(String productName) {
    }

    public void setCallbackUrl(String callbackUrl) {
    }
}
