/* Stand-in for Honor IAP's task listener (see Task). */
package com.hihonor.iap.sdk.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
