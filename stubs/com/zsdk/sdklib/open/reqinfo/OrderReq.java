/* Stand-in for ZSDK's order request (Zhile SDK). */
package com.zsdk.sdklib.open.reqinfo;

public class OrderReq {
    public void setAmount(int amount) {
    }

    public void setOrderId(String orderId) {
    }

    public void setGoodsName(String goodsName) {
    }

    public void setGoodsDesc(String goodsDesc) {
    }

    public void setCpInfo(String cpInfo) {
    }
}
