/*
 * Carries a float sample value and an int position, both set once in the constructor and read back
 * through getters.
 */
package com.demo.respiratoryhealthstudy.home.view;

public class PointSample {

    private String label;
    private int position = 0;
    private float value;

    public PointSample(float value, int position) {
        this.label = label;
        this.value = value;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public float getValue() {
        return value;
    }

}
