// Replaces okhttputils' CacheMode (com.lzy.okhttputils.cache): the modes the app names. They are held by the
// request only; this replacement keeps no cache, so every request goes to the network.
package com.lzy.okhttputils.cache;

public enum CacheMode {
    DEFAULT,
    IF_NONE_CACHE_REQUEST
}
