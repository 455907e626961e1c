package com.elsario.dslrphotoeffect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Opened after the PIP editor saves: SaveShare for the picture at
 * PipEditingActivity.urlForShareImage.
 */
public class ShareActivity extends SaveShare {

    @Override
    protected Bitmap savedPicture() {
        return BitmapFactory.decodeFile(savedPath());
    }

    @Override
    protected String savedPath() {
        return PipEditingActivity.urlForShareImage;
    }
}
