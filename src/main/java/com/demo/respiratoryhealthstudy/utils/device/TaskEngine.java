package com.demo.respiratoryhealthstudy.utils.device;

/**
 * Runs the steps of a device transaction (on a Handler, a pool or inline: see MyTaskEngine).
 */
public interface TaskEngine {

    void run(Runnable runnable);
}
