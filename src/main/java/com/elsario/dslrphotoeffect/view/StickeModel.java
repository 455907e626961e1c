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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
