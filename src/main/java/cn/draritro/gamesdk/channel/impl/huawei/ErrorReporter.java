package cn.draritro.gamesdk.channel.impl.huawei;

import android.app.Activity;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;

import com.huawei.hms.iap.IapApiException;

/**
 * Handles an IAP exception: where Huawei asks the user to act (sign in, accept the agreement), it
 * opens that page with the request code that HuaweiSdkHelper.handleActivityResult expects; any
 * other error is logged.
 */
public class ErrorReporter {
    /** 未登录华为帐号 */
    private static final int ORDER_HWID_NOT_LOGIN = 60050;
    /** 用户未同意支付协议 */
    private static final int ORDER_NOT_ACCEPT_AGREEMENT = 60055;

    /** @return true when a page opened: its answer, in handleActivityResult, ends the order */
    public static boolean handleException(Activity activity, Exception e) {
        if (!(e instanceof IapApiException)) {
            K3Logger.e(K3LogMode.PAY, "iap error. " + (e == null ? null : e.getMessage()));
            return false;
        }
        IapApiException apiException = (IapApiException) e;
        int statusCode = apiException.getStatusCode();
        K3Logger.e(K3LogMode.PAY, "iap error. statusCode=" + statusCode);
        if (statusCode == ORDER_HWID_NOT_LOGIN) {
            return IapHelper.startResolution(activity, apiException.getStatus(), 3005);
        } else if (statusCode == ORDER_NOT_ACCEPT_AGREEMENT) {
            return IapHelper.startResolution(activity, apiException.getStatus(), 4005);
        }
        return false;
    }
}
