package cn.draritro.component.tools.log;

/**
 * The SDK step a log line belongs to; it becomes the line's tag.
 */
public enum K3LogMode {
    NONE, INIT, LOGIN_REGISTER, PAY
}
