/*
 * Stand-in for vivo push's constants (com.vivo.push.PushClientConstants); probed only.
 */
package com.vivo.push;

public class PushClientConstants {
}
