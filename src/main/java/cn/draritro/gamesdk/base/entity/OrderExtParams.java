package cn.draritro.gamesdk.base.entity;

import org.json.JSONObject;

/**
 * Channel-specific order fields that the fuse server needs to create an order.
 */
public class OrderExtParams {
    public final JSONObject params;

    public OrderExtParams(JSONObject params) {
        this.params = params;
    }
}
