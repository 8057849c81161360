package cn.draritro.gamesdk.base.entity;

/**
 * The last channel account, shared between a channel's login and its later calls.
 */
public class CommonBackLoginInfo {
    private static final CommonBackLoginInfo INSTANCE = new CommonBackLoginInfo();
    public String userId;
    public boolean isChangeUser;

    public static CommonBackLoginInfo getInstance() {
        return INSTANCE;
    }
}
