/*
 * Handles OPPO data messages. The base class processes each one first with the service's own
 * context, then the message is logged and its content string goes to
 * OppoMessageHandler.handleMessage.
 */
package cn.k3.gamesdk.push.impl.oppo;

import android.content.Context;

import cn.k3.gamesdk.push.util.PushLog;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

public class OppoDataMessageCallbackService extends DataMessageCallbackService {

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);

        PushLog.logVerboseOnly("OppoDataMessageCallbackService " + dataMessage.toString());
        OppoMessageHandler.handleMessage(context, dataMessage.getContent());
    }

}
