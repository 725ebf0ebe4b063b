/*
 * Minimal view of a response's outcome: its numeric code and whether it was a network failure.
 */
package com.misanix.common.http;

public interface ResponseStatus {
    int getCode();

    boolean isNetworkError();
}
