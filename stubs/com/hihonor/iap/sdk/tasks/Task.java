/* Stand-in for Honor IAP's task: already complete, with a result or an exception; runs each listener at once. */
package com.hihonor.iap.sdk.tasks;

import com.hihonor.iap.framework.data.ApiException;

public class Task<T> {
    private final T result;
    private final ApiException exception;

    public Task(T result, ApiException exception) {
        this.result = result;
        this.exception = exception;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }
}
