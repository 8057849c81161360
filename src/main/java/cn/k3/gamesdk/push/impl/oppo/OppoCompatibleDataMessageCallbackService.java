/*
 * Handles OPPO compatible-mode data messages. The base class processes each one with the
 * application context, then the message is logged and its content string goes to
 * OppoMessageHandler.
 */
package cn.k3.gamesdk.push.impl.oppo;

import android.content.Context;

import cn.k3.gamesdk.push.util.PushLog;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

public class OppoCompatibleDataMessageCallbackService extends CompatibleDataMessageCallbackService {

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context.getApplicationContext(), dataMessage);

        PushLog.logVerboseOnly("OppoCompatibleDataMessageCallbackService " + dataMessage.toString());
        OppoMessageHandler.handleMessage(context, dataMessage.getContent());
    }

}
