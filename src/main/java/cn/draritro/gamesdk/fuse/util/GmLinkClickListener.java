/*
 * Click handler that closes the popup if it is showing, asks GmInfoRequester for GM info and opens
 * the returned gm_url in FuseWebActivity. The request uses the application context, while the
 * toast and the web activity use the dialog's own context. A failure shows as a toast of the
 * server message or as a log line. A null result or empty data does nothing.
 */
package cn.draritro.gamesdk.fuse.util;

import android.text.TextUtils;
import android.view.View;

import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.network.volley.K3RequestCallback;
import cn.draritro.component.tools.network.volley.K3ResultInfo;
import cn.draritro.component.tools.view.toast.K3ToastUtils;
import cn.draritro.gamesdk.fuse.FuseWebActivity;
import cn.draritro.gamesdk.fuse.http.GmInfoRequester;

import org.json.JSONException;
import org.json.JSONObject;

class GmLinkClickListener implements View.OnClickListener {
  final AgreementClickListener agreementListener;

  GmLinkClickListener(AgreementClickListener agreementListener) {
    this.agreementListener = agreementListener;
  }

  @Override public void onClick(View v) {
    if (ParentModeDialog.getPopupDialog(agreementListener.dialog).isShowing()) {
      ParentModeDialog.getPopupDialog(agreementListener.dialog).dismiss();
    }
    GmInfoRequester.requestGmInfo(ParentModeDialog.getDialogContext(agreementListener.dialog).getApplicationContext(),
        new K3RequestCallback() {
          @Override public void onResponse(K3ResultInfo resultInfo) {
            if (resultInfo != null) {
              // Any non-zero code counts as failure, and the server's msg is shown as a long
              // toast.
              if (resultInfo.code != 0) {
                K3ToastUtils.showLong(ParentModeDialog.getDialogContext(agreementListener.dialog),
                    resultInfo.msg);
              } else {
                if (!TextUtils.isEmpty(resultInfo.data)) {
                  try {
                    JSONObject jsonObject = new JSONObject(resultInfo.data);
                    // getString throws JSONException when the key is absent, so data of {} goes to
                    // the catch block and no page opens.
                    String gm_url = jsonObject.getString("gm_url");
                    FuseWebActivity.start(ParentModeDialog.getDialogContext(agreementListener.dialog),
                        gm_url);
                  } catch (JSONException e) {
                    K3Logger.e("解析gm url异常");
                    e.printStackTrace();
                  }
                }
              }
            }
          }
        });
  }
}
