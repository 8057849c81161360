/* Stand-in for the qingsdk game SDK's LogincallBack, used only by the unused ZhijinChannel$2. */
package com.qingsdk.gamesdk.model;

public class LogincallBack {
}
