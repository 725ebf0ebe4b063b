package com.misanix.common;

/**
 * Base of the app's URL holders; the subclass declares every address.
 */
public abstract class BaseUrls {
}
