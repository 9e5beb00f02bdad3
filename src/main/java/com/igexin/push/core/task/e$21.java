/*
 * Stores a flag and a string at construction so that a_ can pass them on later.
 */
package com.igexin.push.core.task;

import com.igexin.push.a.d;

public final class e$21 extends d {
    final e this$0;
    final boolean val$a;
    final String val$b;

    public e$21(e outer, boolean flag, String text) {
        super();
        this.this$0 = outer;
        this.val$a = flag;
        this.val$b = text;
    }

    @Override
    public final void a_() throws Exception {
        // A true flag sends 50 and a false flag sends 49.
        e.a(e.a(), (this.val$a ? 50 : 49), e.access$11400(this.val$b));
    }
}
