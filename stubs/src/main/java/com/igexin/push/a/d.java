// Stand-in for a GeTui SDK internal (com.igexin.push.a.d), not served; there is no push server here. It carries
// only what the first-commit file com/igexin/push/core/task/e$21.java uses: a task base with a_().
package com.igexin.push.a;

public abstract class d {

    public d() {
    }

    public abstract void a_() throws Exception;
}
