/*
 * Nests the three temporary credential parts under credentials; all fields are read-only and
 * filled by parsing.
 */
package com.prirazo.declutterclient.bean.home;

/**
 * getStsToken reply: temporary credentials for the OSS upload.
 */
public class StsTokenInfo {

    /**
     * Null if the reply lacks it, so check it before reading the keys.
     */
    private Credentials credentials;

    public Credentials getCredentials() {
        return credentials;
    }

    public static class Credentials {

        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }
    }
}
