/*
 * Turns a string into its MD5 digest as 32 lowercase hex characters; the bytes come from the
 * platform default charset, and null is returned if the digest cannot be created.
 */
package com.renviro.utils;

import android.util.Log;

import java.security.MessageDigest;

public class PasswordHasher {

    public static String hash(String plainText) {
        return md5Hex(plainText.getBytes());
    }

    private static String md5Hex(byte[] bytes) {
        char hexDigits[] = { '0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bytes);
            byte tmp[] = md.digest();
            char str[] = new char[16 * 2];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                //每个字节转成两位十六进制
                byte byte0 = tmp[i];
                // The byte is sign-extended to int before the shift, so the mask keeps just the
                // high nibble; e.g. 0xA3 becomes 'a' then '3'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            Log.e("MD5", e.toString());
        }
        return null;
    }
}
