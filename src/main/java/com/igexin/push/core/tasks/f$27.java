/*
 * Extends d and stores its f owner; a_ calls static f.a(), then passes inherited d_3 to
 * f.access$9400.
 */
package com.igexin.push.core.tasks;

import com.igexin.push.a.d;

public final class f$27 extends d {
    final f outer;

    public f$27(f owner) {
        super();
        outer = owner;
    }

    @Override
    public final void a_() throws Exception {
        f.a();
        f.access$9400(d_3);
    }
}
