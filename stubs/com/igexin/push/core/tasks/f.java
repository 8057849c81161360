/*
 * Stand-in for a Getui internal task class (com.igexin.push.core.tasks.f), needed only so that
 * com/igexin/push/core/tasks/f$27.java compiles.
 */
package com.igexin.push.core.tasks;

public class f {
    static void a() {
    }

    static void access$9400(Object o) {
    }
}
