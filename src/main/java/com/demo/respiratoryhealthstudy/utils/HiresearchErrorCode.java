/*
 * Holds integer error codes as public constants; the private constructor prevents instances.
 */
package com.demo.respiratoryhealthstudy.utils;

public class HiresearchErrorCode {
    /**
     * account null.
     */
    public static final int ACCOUNT_NULL = 1000001;

    /**
     * provider null.
     */
    public static final int PROVIDER_NULL = 1000002;

    /**
     * sign fail.
     */
    public static final int SIGN_ERROR = 1000003;

    private HiresearchErrorCode() {
    }
}
