/*
 * Groups permission-name constants for push messaging in a nested permission class, so code refers
 * to them as Manifest.permission.NAME.
 */
package com.prirazo.declutterclient;

/**
 * Permission name strings. Each one embeds the package name com.prirazo.declutterclient.
 */
public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE="com.prirazo.declutterclient.permission.MIPUSH_RECEIVE";

    public static final String PROCESS_PUSH_MSG="com.prirazo.declutterclient.permission.PROCESS_PUSH_MSG";

    public static final String PUSH_PROVIDER="com.prirazo.declutterclient.permission.PUSH_PROVIDER";

    public static final String PUSH_WRITE_PROVIDER="com.prirazo.declutterclient.permission.PUSH_WRITE_PROVIDER";

    /**
     * The last constant puts the package name after a "getui.permission.GetuiService." prefix,
     * unlike the four above.
     */
    public static final String declutterclient="getui.permission.GetuiService.com.prirazo.declutterclient";
  }
}
