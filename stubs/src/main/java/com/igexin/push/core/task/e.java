// Stand-in for a GeTui SDK internal (com.igexin.push.core.task.e), not served; there is no push server here. It
// carries only the members that the first-commit file e$21.java calls, so that it compiles; with no connection
// there is nothing to send, so a(e, int, String) does nothing.
package com.igexin.push.core.task;

public class e {
    private static final e instance = new e();

    static e a() {
        return instance;
    }

    static void a(e target, int type, String value) {
    }

    static String access$11400(String value) {
        return value;
    }
}
