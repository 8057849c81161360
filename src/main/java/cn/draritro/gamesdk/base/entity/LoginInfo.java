package cn.draritro.gamesdk.base.entity;

/**
 * Options of a login call; none are used yet.
 */
public class LoginInfo {
}
