package cn.draritro.gamesdk.base.entity;

import org.json.JSONObject;

/**
 * Fuse settings that a channel may add to; {@link #extAd} holds the channel's ad attribution.
 */
public class Config {
    public JSONObject extAd;
}
