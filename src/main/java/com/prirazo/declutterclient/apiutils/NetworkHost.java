/*
 * Selects between a debug server and a published server for requests.
 */
package com.prirazo.declutterclient.apiutils;

/**
 * Which server the app talks to: API.ins() picks DEBUG_URL or HOST_URL from it, the H5 pages their host too.
 */
public enum NetworkHost {
    DEBUG, PUBLISH
}
