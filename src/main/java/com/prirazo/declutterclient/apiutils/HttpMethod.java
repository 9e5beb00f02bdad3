/*
 * Enumerates the request methods a caller can choose when sending a request.
 */
package com.prirazo.declutterclient.apiutils;

/**
 * The two request methods NetworkInterface.connected knows.
 */
public enum HttpMethod {
    GET, POST
}
