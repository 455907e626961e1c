/*
 * Wraps one int drawable id, fixed at construction and read back by thum.
 */
package com.elsario.dslrphotoeffect.view;

/**
 * An overlay picture's drawable.
 */
public class overlayModel {

    private int thum;

    public overlayModel(int thum) {
        this.thum = thum;
    }

    public int thum() {
        return thum;
    }
}
