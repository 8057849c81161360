package cn.draritro.gamesdk.base.entity;

import org.json.JSONObject;

/**
 * A channel's login: the credential its SDK returned ({@link #data}), for the fuse server to check.
 */
public class ChannelLoginResult {
    public final JSONObject data;
    public String userId;
    public String userName;
    public boolean isChangeUser;

    public ChannelLoginResult(JSONObject data) {
        this.data = data == null ? new JSONObject() : data;
    }
}
