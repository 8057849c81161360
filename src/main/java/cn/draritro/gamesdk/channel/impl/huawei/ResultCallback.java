package cn.draritro.gamesdk.channel.impl.huawei;

/**
 * The outcome of one asynchronous Huawei helper call: a result or the exception that ended it.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(Exception e);
}
