/*
 * Hashes a string with SHA-256 and hex-encodes the digest; if the platform has no SHA-256, the
 * input comes back unchanged.
 */
package com.demo.respiratoryhealthstudy.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha256 {

    private Sha256() {
    }

    /**
     * SHA-256 of the UTF-8 text as lower-case hex.
     */
    public static String getSha256(String str) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // %02x pads every byte to two digits, so 0x0a gives "0a" and the 32-byte digest
                // always yields 64 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return str;
        }
    }
}
