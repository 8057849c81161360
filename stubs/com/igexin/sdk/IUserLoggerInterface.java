/*
 * Stand-in for Getui's logger callback (com.igexin.sdk.IUserLoggerInterface).
 */
package com.igexin.sdk;

public interface IUserLoggerInterface {
    void log(String s);
}
