/*
 * Stand-in for MiPush's command result (com.xiaomi.mipush.sdk.MiPushCommandMessage): the stand-in
 * only sends successful results.
 */
package com.xiaomi.mipush.sdk;

import java.util.List;

public class MiPushCommandMessage {
    private final String command;
    private final List<String> arguments;

    public MiPushCommandMessage(String command, List<String> arguments) {
        this.command = command;
        this.arguments = arguments;
    }

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return arguments;
    }

    /**
     * Always SUCCESS here, unlike MiPush, where a failed command reports a non-zero code.
     */
    public long getResultCode() {
        return ErrorCode.SUCCESS;
    }

    public String getReason() {
        return null;
    }

    @Override
    public String toString() {
        return "MiPushCommandMessage{command=" + command + ", arguments=" + arguments + "}";
    }
}
