/*
 * Receives one fuse server answer as a K3ResultInfo.
 */
package cn.draritro.component.tools.network.volley;

public interface K3RequestCallback {
    void onResponse(K3ResultInfo resultInfo);
}
