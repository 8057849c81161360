/* Stand-in for Huawei's task library (see Task): completes its task later, with a result or an exception. */
package com.huawei.hmf.tasks;

public class TaskCompletionSource<T> {
    private final Task<T> task = new Task<T>();

    public Task<T> getTask() {
        return task;
    }

    public void setResult(T result) {
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        task.complete(null, exception);
    }
}
