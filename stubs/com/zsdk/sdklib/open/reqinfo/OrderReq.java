/* Stand-in for ZSDK's order request (Zhile SDK): keeps what is set; ZSDK logs it on pay. */
package com.zsdk.sdklib.open.reqinfo;

public class OrderReq {
    private int amount;
    private String orderId;
    private String goodsName;
    private String goodsDesc;
    private String cpInfo;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setCpInfo(String cpInfo) {
        this.cpInfo = cpInfo;
    }

    @Override
    public String toString() {
        return "OrderReq{orderId=" + orderId + ", amount=" + amount + ", goods=" + goodsName + "/" + goodsDesc
                + ", cpInfo=" + cpInfo + "}";
    }
}
