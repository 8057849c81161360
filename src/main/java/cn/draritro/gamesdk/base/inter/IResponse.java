/*
 * Generic callback carrying a result code, message and typed payload.
 */
package cn.draritro.gamesdk.base.inter;

public interface IResponse<T> {
    void onResponse(int code, String msg, T data);
}
