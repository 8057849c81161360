/* Stand-in for HUAWEI IAP's purchase data, read from its JSON (see com.huawei.hms.iap.IapClient). */
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {
    private final JSONObject json;

    public InAppPurchaseData(String jsonString) throws JSONException {
        json = new JSONObject(jsonString);
    }

    public String getProductId() {
        return json.optString("productId");
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState", -1);
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public String getDeveloperPayload() {
        return json.optString("developerPayload");
    }

    public boolean isSubValid() {
        return json.optBoolean("subIsvalid");
    }

    /**
     * Without a productGroup key this stub returns the fixed "group_1", whereas the real class
     * invents no group name.
     */
    public String getProductGroup() {
        return json.optString("productGroup", "group_1");
    }
}
