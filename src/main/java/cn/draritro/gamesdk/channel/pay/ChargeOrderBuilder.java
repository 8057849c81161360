/*
 * Collects order fields into one JSONObject through chained setters, each of which writes one
 * fixed snake_case key, and build serialises the object as it stands at that moment. Setting a
 * field twice keeps the last value, and a null value leaves the field out. build can be called
 * again after more setters, and the new string then holds the extra fields.
 */
package cn.draritro.gamesdk.channel.pay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the order string that a channel's pay call signs and sends: a JSON object of the fields
 * that were set.
 */
public class ChargeOrderBuilder {
    private final JSONObject order = new JSONObject();

    public ChargeOrderBuilder setAppId(String appId) {
        return put("app_id", appId);
    }

    public ChargeOrderBuilder setAppName(String appName) {
        return put("app_name", appName);
    }

    public ChargeOrderBuilder setOrderId(String orderId) {
        return put("order_id", orderId);
    }

    public ChargeOrderBuilder setNotifyUrl(String notifyUrl) {
        return put("notify_url", notifyUrl);
    }

    public ChargeOrderBuilder setAmount(String amount) {
        return put("amount", amount);
    }

    public ChargeOrderBuilder setDescription(String description) {
        return put("description", description);
    }

    public ChargeOrderBuilder setProductName(String productName) {
        return put("product_name", productName);
    }

    public ChargeOrderBuilder setPrice(String price) {
        return put("price", price);
    }

    public ChargeOrderBuilder setSessionId(String sessionId) {
        return put("session_id", sessionId);
    }

    public ChargeOrderBuilder setUserId(String userId) {
        return put("user_id", userId);
    }

    public String build() {
        return order.toString();
    }

    /** A null value leaves the field out. */
    private ChargeOrderBuilder put(String key, String value) {
        try {
            // putOpt skips the write when the value is null, so a null argument neither adds the
            // key nor removes a value set earlier.
            order.putOpt(key, value);
        } catch (JSONException e) {
            // The checked exception is rethrown unchecked so the setters can stay chainable
            // without throws clauses.
            throw new IllegalArgumentException(e);
        }
        return this;
    }
}
