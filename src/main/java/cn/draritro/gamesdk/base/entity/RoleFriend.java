/*
 * Holds one friend-list entry copied from a JSON object's same-named keys.
 */
package cn.draritro.gamesdk.base.entity;

import org.json.JSONObject;

/**
 * One entry of a role's friend list.
 */
public class RoleFriend {
    public String roleid;
    public String intimacy;
    public String nexusid;
    public String nexusName;

    public RoleFriend(JSONObject json) {
        // Null json leaves all fields null; optString gives an empty string for a missing key.
        if (json != null) {
            roleid = json.optString("roleid");
            intimacy = json.optString("intimacy");
            nexusid = json.optString("nexusid");
            nexusName = json.optString("nexusName");
        }
    }
}
