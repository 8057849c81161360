/*
 * Stand-in for Huawei's task library (com.huawei.hmf.tasks), used by the HMS stand-ins: a task that
 * is already complete, with a result or an exception, and runs each listener at once; or one that a
 * TaskCompletionSource completes later, which runs the listeners added so far when it completes.
 */
package com.huawei.hmf.tasks;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private T result;
    private Exception exception;
    private boolean complete;
    private final List<Object> pending = new ArrayList<Object>();

    Task() {
    }

    private Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
        this.complete = true;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<T>(result, null);
    }

    public static <T> Task<T> forException(Exception exception) {
        return new Task<T>(null, exception);
    }

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        return add(listener);
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        return add(listener);
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        return add(listener);
    }

    void complete(T taskResult, Exception taskException) {
        result = taskResult;
        exception = taskException;
        complete = true;
        for (Object listener : pending) {
            run(listener);
        }
        pending.clear();
    }

    private Task<T> add(Object listener) {
        if (complete) {
            run(listener);
        } else {
            pending.add(listener);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    private void run(Object listener) {
        if (listener instanceof OnCompleteListener) {
            ((OnCompleteListener<T>) listener).onComplete(this);
        } else if (listener instanceof OnSuccessListener && isSuccessful()) {
            ((OnSuccessListener<T>) listener).onSuccess(result);
        } else if (listener instanceof OnFailureListener && !isSuccessful()) {
            ((OnFailureListener) listener).onFailure(exception);
        }
    }
}
