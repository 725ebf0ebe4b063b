package com.demo.respiratoryhealthstudy;

/**
 * Ids of the bindable properties (written by hand: no data-binding compiler here).
 */
public class BR {
    public static final int _all = 0;

    public static final int isDebug = 1;
}
