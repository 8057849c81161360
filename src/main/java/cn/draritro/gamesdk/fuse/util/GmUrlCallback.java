/*
 * Request callback with the same handling as the inline one in GmLinkClickListener. A non-zero
 * code shows the server message as a long toast, a zero code with non-empty data opens that data's
 * gm_url in FuseWebActivity, and a null result does nothing.
 */
package cn.draritro.gamesdk.fuse.util;

import android.text.TextUtils;

import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.network.volley.K3RequestCallback;
import cn.draritro.component.tools.network.volley.K3ResultInfo;
import cn.draritro.component.tools.view.toast.K3ToastUtils;
import cn.draritro.gamesdk.fuse.FuseWebActivity;

import org.json.JSONException;
import org.json.JSONObject;

class GmUrlCallback implements K3RequestCallback {
  final AgreementClickListener owner;

  GmUrlCallback(AgreementClickListener owner) {
    this.owner = owner;
  }

  @Override public void onResponse(K3ResultInfo resultInfo) {
    if (resultInfo != null) {
      if (resultInfo.code != 0) {
        K3ToastUtils.showLong(ParentModeDialog.getDialogContext(owner.dialog),
            resultInfo.msg);
      } else {
        if (!TextUtils.isEmpty(resultInfo.data)) {
          try {
            JSONObject jsonObject = new JSONObject(resultInfo.data);
            String gm_url = jsonObject.getString("gm_url");
            FuseWebActivity.start(ParentModeDialog.getDialogContext(owner.dialog), gm_url);
          } catch (JSONException e) {
            K3Logger.e("解析gm url异常");
            e.printStackTrace();
          }
        }
      }
    }
  }
}
