/*
 * Stand-in for the RocketCn SDK (com.bytedance.ttgame, a sign-in and billing service, not rebuilt here): a role report, made by its Builder.
 */
package com.bytedance.ttgame.rocketapi.account;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builder puts each role-report field as a string under a fixed JSON key, and the built report
 * only prints that object. build passes on the builder's own object without a copy, so setters
 * called after build still change that report.
 */
public class CpUploadInfo {
    private final JSONObject values;

    CpUploadInfo(JSONObject values) {
        this.values = values;
    }

    @Override
    public String toString() {
        return values.toString();
    }

    public static class Builder {
        private final JSONObject values = new JSONObject();

        private Builder put(String key, String value) {
            try {
                values.put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        public Builder setType(String v) { return put("type", v); }
        public Builder setZoneid(String v) { return put("zoneid", v); }
        public Builder setZonename(String v) { return put("zonename", v); }
        public Builder setRoleid(String v) { return put("roleid", v); }
        public Builder setRolename(String v) { return put("rolename", v); }
        public Builder setProfessionid(String v) { return put("professionid", v); }
        public Builder setProfession(String v) { return put("profession", v); }
        public Builder setGender(String v) { return put("gender", v); }
        public Builder setRolelevel(String v) { return put("rolelevel", v); }
        public Builder setPower(String v) { return put("power", v); }
        public Builder setVip(String v) { return put("vip", v); }
        public Builder setPartyid(String v) { return put("partyid", v); }
        public Builder setPartyname(String v) { return put("partyname", v); }
        public Builder setPartyrolename(String v) { return put("partyrolename", v); }
        public Builder setPartyroleid(String v) { return put("partyroleid", v); }
        public Builder setChapter(String v) { return put("chapter", v); }
        public Builder setServerId(String v) { return put("serverId", v); }
        public Builder setServerName(String v) { return put("serverName", v); }

        public CpUploadInfo build() {
            return new CpUploadInfo(values);
        }
    }
}
