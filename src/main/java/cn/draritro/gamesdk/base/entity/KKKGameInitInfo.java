/*
 * Carries an orientation flag fixed at construction and one Config per instance. getConfig returns
 * that same object each time, so changes made to it stay.
 */
package cn.draritro.gamesdk.base.entity;

/**
 * What the game starts the SDK with.
 */
public class KKKGameInitInfo {
    private final boolean landScape;
    private final Config config = new Config();

    public KKKGameInitInfo(boolean landScape) {
        this.landScape = landScape;
    }

    public boolean isLandScape() {
        return landScape;
    }

    public Config getConfig() {
        return config;
    }
}
