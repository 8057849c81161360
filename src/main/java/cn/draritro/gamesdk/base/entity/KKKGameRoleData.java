/*
 * Holds one role event read once from JSON: twenty-one string fields and a friend list built from
 * the friendList array, all exposed through getters. No field is set after construction, but the
 * friend list itself is handed out as is.
 */
package cn.draritro.gamesdk.base.entity;

import org.json.JSONArray;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A role event's data from the game.
 */
public class KKKGameRoleData {
    private final String roleId;
    private final String roleName;
    private final String roleLevel;
    private final String serverId;
    private final String serverName;
    private final String vipLevel;
    private final String power;
    private final String profession;
    private final String gender;
    private final String professionId;
    private final String partyId;
    private final String partyName;
    private final String partyRoleId;
    private final String partyRoleName;
    private final String stage;
    private final String totalCharge;
    private final String firstLogin;
    private final String firstCreate;
    private final String preServerName;
    private final String userMoney;
    private final String roleCTime;
    /**
     * Starts empty, and only the constructor adds to it, in the order of the JSON array.
     */
    private final List<RoleFriend> friendList = new ArrayList<RoleFriend>();

    /** Reads each value from the key that has its getter's name in camelCase. */
    public KKKGameRoleData(JSONObject json) {
        // json must be non-null. Every value is read as a string: missing keys give "", and
        // numbers give their text, so power 15000 gives "15000".
        roleId = json.optString("roleId");
        roleName = json.optString("roleName");
        roleLevel = json.optString("roleLevel");
        serverId = json.optString("serverId");
        serverName = json.optString("serverName");
        vipLevel = json.optString("vipLevel");
        power = json.optString("power");
        profession = json.optString("profession");
        gender = json.optString("gender");
        professionId = json.optString("professionId");
        partyId = json.optString("partyId");
        partyName = json.optString("partyName");
        partyRoleId = json.optString("partyRoleId");
        partyRoleName = json.optString("partyRoleName");
        stage = json.optString("stage");
        totalCharge = json.optString("totalCharge");
        firstLogin = json.optString("firstLogin");
        firstCreate = json.optString("firstCreate");
        preServerName = json.optString("preServerName");
        userMoney = json.optString("userMoney");
        roleCTime = json.optString("roleCTime");
        // A missing key or a value that is not an array yields null here, which leaves the list
        // empty.
        JSONArray friends = json.optJSONArray("friendList");
        // The null check sits in the loop condition, so a null array ends the loop before length()
        // is called.
        for (int i = 0; friends != null && i < friends.length(); i++) {
            // An entry that is not an object comes back from optJSONObject as null and is passed
            // to RoleFriend as null.
            friendList.add(new RoleFriend(friends.optJSONObject(i)));
        }
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getPower() {
        return power;
    }

    public String getProfession() {
        return profession;
    }

    public String getGender() {
        return gender;
    }

    public String getProfessionId() {
        return professionId;
    }

    public String getPartyId() {
        return partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getPartyRoleId() {
        return partyRoleId;
    }

    public String getPartyRoleName() {
        return partyRoleName;
    }

    public String getStage() {
        return stage;
    }

    public String getTotalCharge() {
        return totalCharge;
    }

    public String getFirstLogin() {
        return firstLogin;
    }

    public String getFirstCreate() {
        return firstCreate;
    }

    public String getPreServerName() {
        return preServerName;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public String getRoleCTime() {
        return roleCTime;
    }

    /**
     * Returns the internal list itself, so a caller's changes show in this object.
     */
    public List<RoleFriend> getFriendList() {
        return friendList;
    }
}
