/*
 * Builds short random strings by drawing each character independently from a fixed alphabet with
 * SecureRandom: four characters from 62 digits and letters, or seven digits. Each call creates its
 * own SecureRandom.
 */
package com.misanix.common.utils;

import java.security.SecureRandom;

/**
 * 用于生成随机数字或者字符串
 */
public class RandomUtils {
    private static final int RANDOM_SIZE = 4;
    private static final int RANDOM_SEVEN = 7;

    /**
     * 返回随机的四位字符串
     * 数字加大小写字母
     */
    public static String getRandomString() {
        String base = getBaseRandomString();
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < RANDOM_SIZE; i++) {
            // nextInt(62) picks an index from 0 to 61 uniformly, so each of the 62^4 = 14,776,336
            // strings is equally likely.
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

    //生成数字随机数的字符集
    private static String getBaseNumberRandom() {
        StringBuilder sb = new StringBuilder();
        // Yields the ten characters "0123456789".
        for (int i = 0; i <= 9; i++) {
            sb.append(i);
        }
        return sb.toString();
    }

    /**
     * 生成随机字符串的字符集
     * 数字加大小写字母
     */
    private static String getBaseRandomString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= 9; i++) {
            sb.append(i);
        }

        // Codes 65 to 90 are 'A' to 'Z', and the next loop adds 97 to 122, 'a' to 'z', giving 62
        // characters in total.
        for (int i = 0; i < 26; i++) {
            sb.append((char) (65 + i));
        }
        for (int i = 0; i < 26; i++) {
            sb.append((char) (97 + i));
        }
        return sb.toString();
    }

    /**
     * 返回随机的七位字符串
     * 纯数字
     */
    public static String getSevenRandom() {
        String base = getBaseNumberRandom();
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        // Seven digits allow 10^7 values; leading zeros are kept since the result is a string.
        for (int i = 0; i < RANDOM_SEVEN; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }
}
