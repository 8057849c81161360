/*
 * Stand-in for vivo push's pass-through message (com.vivo.push.model.UnvarnishedMessage).
 */
package com.vivo.push.model;

public class UnvarnishedMessage {
    public String getMessage() {
        return null;
    }
}
