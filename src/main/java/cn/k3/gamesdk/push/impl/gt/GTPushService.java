package cn.k3.gamesdk.push.impl.gt;

import com.igexin.sdk.PushService;

/**
 * <p>Title: GTPushService</p>
 * <p>Description: 个推push sdk service配置类</p>
 */
public class GTPushService extends PushService {
}
