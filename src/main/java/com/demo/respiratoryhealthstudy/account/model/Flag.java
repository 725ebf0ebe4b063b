/*
 * Immutable holder for one boolean, fixed at construction and read through getValue.
 */
package com.demo.respiratoryhealthstudy.account.model;

public class Flag {
    private boolean value;

    public Flag(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
