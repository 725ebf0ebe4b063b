/*
 * Declares an abstract class with no members.
 */
package com.demo.respiratoryhealthstudy.utils;

public abstract class MD5Utils {
}
