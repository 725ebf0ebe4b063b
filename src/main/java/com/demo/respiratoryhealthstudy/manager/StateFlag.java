/*
 * Holder-based singleton exposing one enabled flag that starts false; no member of this class
 * changes it.
 */
package com.demo.respiratoryhealthstudy.manager;

public class StateFlag {

    private boolean enabled = false;

    public static StateFlag getInstance() {
        return StateFlagHolder.instance;
    }

    public boolean getEnabled() {
        return enabled;
    }

    private StateFlag() {
    }

    private static final class StateFlagHolder {
        private final static StateFlag instance = new StateFlag();
    }
}
