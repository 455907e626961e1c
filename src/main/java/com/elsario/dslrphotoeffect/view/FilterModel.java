/*
 * Wraps one int drawable id, fixed at construction and returned unchanged by FilterId.
 */
package com.elsario.dslrphotoeffect.view;

/**
 * A filter thumbnail's drawable.
 */
public class FilterModel {

    private int drawable;

    public FilterModel(int drawable) {
        this.drawable = drawable;
    }

    public int FilterId() {
        return drawable;
    }
}
