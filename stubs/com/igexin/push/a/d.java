/*
 * Stand-in for a Getui internal task base class (com.igexin.push.a.d), needed only so that
 * com/igexin/push/core/tasks/f$27.java compiles.
 */
package com.igexin.push.a;

public class d {
    protected Object d_3;

    public d() {
    }

    public void a_() throws Exception {
    }
}
