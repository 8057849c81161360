/* Stand-in for the qingsdk game SDK's role submit callback, implemented only by the unused ZhijinChannel$5. */
package com.qingsdk.gamesdk.listener;

public interface SubmitRoleInfoCallBack {
    void submitSuccess();

    void submitFail(String msg);
}
