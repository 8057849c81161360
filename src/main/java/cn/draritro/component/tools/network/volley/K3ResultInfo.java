package cn.draritro.component.tools.network.volley;

/**
 * A fuse server answer: its code (0 is success), message and data (a JSON string, or null).
 */
public class K3ResultInfo {
    public int code;
    public String msg;
    public String data;

    public K3ResultInfo(int code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }
}
