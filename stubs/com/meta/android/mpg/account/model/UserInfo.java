/* Stand-in for the 233 Leyuan (MetaApi) SDK's account (see MetaApi). */
package com.meta.android.mpg.account.model;

public class UserInfo {
    public String uid;
    public String sid;
    public String userName;

    public UserInfo(String uid, String sid, String userName) {
        this.uid = uid;
        this.sid = sid;
        this.userName = userName;
    }
}
