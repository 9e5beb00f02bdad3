// Stand-in for GeTui push (com.igexin.sdk), not served; there is no push server here. The debug logger's type.
package com.igexin.sdk;

public interface IUserLoggerInterface {
    void log(String s);
}
