/* Stand-in for the qingsdk game SDK's LogincallBack, used only by ZhijinChannel's unused QingSdkLoginListener. */
package com.qingsdk.gamesdk.model;

public class LogincallBack {
}
