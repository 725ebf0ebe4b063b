package com.demo.respiratoryhealthstudy.common.event;

/**
 * EventBus event posted when the watch transaction has finished its permission step.
 */
public class MListener {

    private static final MListener INSTANCE = new MListener();

    private MListener() {
    }

    public static MListener getInstance() {
        return INSTANCE;
    }
}
