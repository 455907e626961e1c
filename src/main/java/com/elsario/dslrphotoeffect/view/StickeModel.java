package com.elsario.dslrphotoeffect.view;

/**
 * A sticker of the picker: its drawable id and whether it is picked.
 */
public class StickeModel {

    private Integer stickerId;
    private boolean selected;

    public StickeModel(Integer stickerId, boolean selected) {
        this.stickerId = stickerId;
        this.selected = selected;
    }

    public Integer getStickerId() {
        return stickerId;
    }

    public Integer getResId() {
        return stickerId;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean m2129b() {
        return selected;
    }

    public void m2128a(boolean selected) {
        this.selected = selected;
    }
}
