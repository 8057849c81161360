/*
 * Stand-in for the Jolo game SDK (a sign-in and billing service, not rebuilt here). Like the SDK,
 * it answers init, login and pay through the activity's onActivityResult, with the request codes
 * 1000, 102 and 103, posted on the main Looper. Init succeeds; login answers the account this
 * stand-in holds, or a cancel when a run has set it to null; pay answers cancelled unless a test
 * sets {@link #paid} and the order comes signed.
 */
package com.jolo.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public final class JoloSDK {
    /** The signed-in account's user id; null makes the next login a cancel. */
    public static String userId = "jolo_user_1";
    public static String userName = "jolo_player";
    /** For tests only: whether the next pays answer paid. */
    public static boolean paid;

    private JoloSDK() {
    }

    public static void initJoloSDK(Activity activity, String appId) {
        answer(activity, 1000, Activity.RESULT_OK, new Intent());
    }

    public static void login(Activity activity) {
        if (userId == null) {
            answer(activity, 102, Activity.RESULT_CANCELED, null);
            return;
        }
        Intent data = new Intent()
                .putExtra("user_name", userName)
                .putExtra("user_id", userId)
                .putExtra("user_session", "session_" + userId)
                .putExtra("game_signature", "")
                .putExtra("signature_string", "");
        answer(activity, 102, Activity.RESULT_OK, data);
    }

    public static void startPay(Activity activity, String order, String sign) {
        if (paid && sign != null && sign.length() > 0) {
            answer(activity, 103, Activity.RESULT_OK,
                    new Intent().putExtra("pay_resp_order", order).putExtra("pay_resp_sign", sign));
        } else {
            answer(activity, 103, Activity.RESULT_CANCELED, null);
        }
    }

    public static void releaseJoloSDK() {
    }

    private static void answer(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, requestCode, resultCode, data);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
