/*
 * Stand-in for HUAWEI Account Kit's sign-in page result, read from the page's JSON:
 * {"status":{"statusCode":…}}.
 */
package com.huawei.hms.support.account.result;

import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountAuthResult {
    private JSONObject json = new JSONObject();

    public AccountAuthResult fromJson(String jsonString) throws JSONException {
        json = new JSONObject(jsonString);
        return this;
    }

    public String toJson() {
        return json.toString();
    }

    public Status getStatus() {
        return new Status(json.optJSONObject("status") == null ? -1 : json.optJSONObject("status").optInt("statusCode", -1));
    }
}
