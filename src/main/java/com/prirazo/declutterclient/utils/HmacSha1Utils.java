/*
 * Computes a Base64-encoded HMAC-SHA1 signature of a string. It uses the caller's key, or hmacKey
 * when that key is empty. hmac_sha1 is static, so the singleton returned by getInstance holds no
 * state of its own.
 */
package com.prirazo.declutterclient.utils;

import android.util.Base64;

import com.company.library.toolkit.utils.Validate;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSha1Utils {

        //给定默认值
        static String hmacKey = "YOUR_HMAC_KEY";
        private static final HmacSha1Utils hmacSha1Utils=new HmacSha1Utils();
        public static HmacSha1Utils getInstance(){
            return hmacSha1Utils;
        }
        public static String hmac_sha1(String key,String value)
        {
            //key为空时使用默认值
            String signKey = Validate.isEmpty(key) ? hmacKey : key;
            String  result="";
            try {
                byte[] keyBytes = signKey.getBytes("UTF-8");
                SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");
                Mac mac = Mac.getInstance("HmacSHA1");
                mac.init(signingKey);
               // Key and value are both encoded as UTF-8. Base64.DEFAULT turns the 20-byte digest
               // into 28 characters followed by a newline, and that newline is part of the
               // returned string.
               result = Base64.encodeToString(mac.doFinal(value.getBytes("UTF-8")),Base64.DEFAULT);
            }catch (Exception e)
            {
            }
            // An empty string is returned on any exception instead of throwing. An empty key falls
            // back to hmacKey.
            return result;
        }

}
