package cn.draritro.gamesdk.channel.impl;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;

import com.qingsdk.gamesdk.listener.OnPaymentListener;
import com.qingsdk.gamesdk.model.PaymentCallbackInfo;
import com.qingsdk.gamesdk.model.PaymentErrorMsg;

/**
 * Payment listener. Success reports 0 and failure reports -2 to onPayFinish, the same codes as the
 * QxSDK listener. No order data is passed on.
 */
class ZhijinChannel$4 implements OnPaymentListener {
   final ZhijinChannel channel;

   ZhijinChannel$4(ZhijinChannel channel) {
      this.channel = channel;
   }

   public void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo) {
      K3Logger.d(K3LogMode.PAY, "yzc showPay -> paymentSuccess");
      if(this.channel.callback != null) {
         this.channel.callback.onPayFinish(0L, null);
      }

   }

   public void paymentError(PaymentErrorMsg paymentErrorMsg) {
      // paymentErrorMsg must be non-null, because its fields are read for the log.
      K3Logger.d(K3LogMode.PAY, "yzc showPay -> paymentError. code=" + paymentErrorMsg.code + " msg=" + paymentErrorMsg.msg);
      if(this.channel.callback != null) {
         this.channel.callback.onPayFinish(-2L, null);
      }

   }
}
