package com.elsario.dslrphotoeffect.view;

/**
 * A sticker that can leave edit mode, which hides its border and handles.
 */
public interface StickerView {

    void setInEdit(boolean inEdit);
}
