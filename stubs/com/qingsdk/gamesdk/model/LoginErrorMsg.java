/* Stand-in for the qingsdk game SDK's LoginErrorMsg, used only by the unused ZhijinChannel$2. */
package com.qingsdk.gamesdk.model;

public class LoginErrorMsg {
}
