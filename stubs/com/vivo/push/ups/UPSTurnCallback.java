/*
 * Stand-in for vivo push's UPS switch callback (com.vivo.push.ups.UPSTurnCallback); probed only.
 */
package com.vivo.push.ups;

public interface UPSTurnCallback {
}
