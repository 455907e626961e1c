/*
 * Wraps one int drawable id, fixed at construction and read by Thum.
 */
package com.elsario.dslrphotoeffect.view;

/**
 * A frame picture's drawable.
 */
public class FrameModel {

    private int thum;

    public FrameModel(int thum) {
        this.thum = thum;
    }

    public int Thum() {
        return thum;
    }
}
