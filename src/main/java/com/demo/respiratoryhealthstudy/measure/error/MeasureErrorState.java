package com.demo.respiratoryhealthstudy.measure.error;

/**
 * Measurement state shared between screens, next to MeasureHolder: whether the last run ended
 * because the device disconnected.
 */
public class MeasureErrorState {

    private static volatile boolean disconnected = false;

    public static void markDisconnected() {
        disconnected = true;
    }
}
