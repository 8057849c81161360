/* Stand-in for the qingsdk game SDK's role submit callback, implemented only by ZhijinChannel's unused QingSdkRoleSubmitCallback. */
package com.qingsdk.gamesdk.listener;

public interface SubmitRoleInfoCallBack {
    void submitSuccess();

    void submitFail(String msg);
}
