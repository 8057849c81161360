/*
 * Stand-in for vivo push's UPS register callback (com.vivo.push.ups.UPSRegisterCallback); probed only.
 */
package com.vivo.push.ups;

public interface UPSRegisterCallback {
}
