/*
 * Declares an empty class with no fields or methods.
 */
package com.demo.respiratoryhealthstudy.event.config;

public class ConfigEventStub {
}
