package cn.draritro.gamesdk.fuse.entity;

/**
 * The youth-mode dialog's texts from the fuse config: its title, the agreement link's title and the
 * agreement page's URL. Empty until something fills them.
 */
public class ParentModelBean {
    private static final ParentModelBean INSTANCE = new ParentModelBean();

    public String title;
    public String agreement_title;
    public String agreement_url;

    public static ParentModelBean getInstance() {
        return INSTANCE;
    }
}
