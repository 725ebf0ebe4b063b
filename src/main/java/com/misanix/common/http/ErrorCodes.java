/*
 * Shared integer error codes, two for local failures and two for tokens, inherited by response
 * beans.
 */
package com.misanix.common.http;

public class ErrorCodes {
    public static final int HTTP_ERROR = 10001;
    public static final int JSON_ERROR = 10000;

    public static final int TOKEN_EMPTY_ERROR = 401;
    public static final int TOKEN_ERROR = 403;

    protected ErrorCodes() {
    }
}
