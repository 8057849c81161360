/*
 * Stand-in for QxSDK, the Zhijin sign-in and billing SDK (not rebuilt here). It answers at once
 * through the listener given to init: init succeeds unless a run sets initFails; login answers the
 * account held here (null makes it a failure); pay logs the order (tag QxSDK) and answers failed
 * unless a test's own call sets paid; the exit view confirms. It keeps the last role event, with
 * the role's fields, for a run to read.
 */
package com.qxyx.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.qxyx.common.model.QxInitParams;
import com.qxyx.common.model.QxOrder;
import com.qxyx.common.model.QxRoleData;
import com.qxyx.common.model.QxUser;

public final class QxSDK {
    /** The signed-in account; null makes the next login fail. */
    public static QxUser account = new QxUser("qx_user_1");
    public static boolean initFails;
    /** For a test's own call only: whether orders answer paid. */
    public static boolean paid;
    /** The last role event, e.g. "roleLogin role r1 …"; null until one arrives. */
    public static String lastRoleEvent;
    /** Whether the Application's attachBaseContext and onCreate reached this SDK. */
    public static boolean applicationAttached, applicationCreated;
    private static final QxSDK INSTANCE = new QxSDK();
    private QxSDKListener listener;

    public interface QxSDKListener {
        void onInitFailed(int state, String msg);

        void onInitSuccess();

        void onLogout();

        void onLoginSuccess(QxUser qxUser);

        void onLoginFailed(int state, String msg);

        void onPaySuccess(QxOrder qxOrder);

        void onPayFailed(int state, String msg);

        void onExitSuccess();
    }

    private QxSDK() {
    }

    public static QxSDK getInstance() {
        return INSTANCE;
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        applicationAttached = true;
    }

    public void applicationOnCreate(Application application) {
        applicationCreated = true;
    }

    public void init(Activity activity, QxInitParams params, QxSDKListener sdkListener) {
        listener = sdkListener;
        if (initFails) {
            listener.onInitFailed(-1, "init failed");
        } else {
            listener.onInitSuccess();
        }
    }

    public void login(Activity activity) {
        if (account == null) {
            listener.onLoginFailed(-1, "login cancelled");
        } else {
            listener.onLoginSuccess(account);
        }
    }

    public void logout(Activity activity) {
        listener.onLogout();
    }

    public void pay(Activity activity, QxOrder order) {
        Log.d("QxSDK", "pay " + order);
        if (paid) {
            listener.onPaySuccess(order);
        } else {
            listener.onPayFailed(-2, "pay cancelled");
        }
    }

    public void roleCreate(Activity activity, QxRoleData roleData) {
        lastRoleEvent = "roleCreate " + roleData;
    }

    public void roleLogin(Activity activity, QxRoleData roleData) {
        lastRoleEvent = "roleLogin " + roleData;
    }

    public void roleLevelUp(Activity activity, QxRoleData roleData) {
        lastRoleEvent = "roleLevelUp " + roleData;
    }

    public boolean hasExitView() {
        return true;
    }

    public void showExitView(Activity activity) {
        listener.onExitSuccess();
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
