/* Stand-in for the qingsdk game SDK's LoginErrorMsg, used only by ZhijinChannel's unused QingSdkLoginListener. */
package com.qingsdk.gamesdk.model;

public class LoginErrorMsg {
}
