/*
 * Stand-in for the Baidu platform SDK's order (com.baidu.platformsdk, not rebuilt here).
 */
package com.baidu.platformsdk;

/**
 * Carries an order's serial, product name, cent price and extra info; setRatio and setCpUid keep
 * nothing.
 */
public class PayOrderInfo {
    private String cooperatorOrderSerial;
    private String productName;
    private long totalPriceCent;
    private String extInfo;

    public void setCooperatorOrderSerial(String serial) {
        cooperatorOrderSerial = serial;
    }

    public String getCooperatorOrderSerial() {
        return cooperatorOrderSerial;
    }

    public void setProductName(String name) {
        productName = name;
    }

    public String getProductName() {
        return productName;
    }

    public void setTotalPriceCent(long cent) {
        totalPriceCent = cent;
    }

    public long getTotalPriceCent() {
        return totalPriceCent;
    }

    public void setRatio(int ratio) {
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setCpUid(String cpUid) {
    }
}
