/*
 * A sticker frame whose main view is an ImageView. The private constructor keeps the same
 * ImageView it hands to the frame, so setImageResource and setImageBitmap change the view the
 * frame lays out.
 */
package com.elsario.dslrphotoeffect.TextMatiral;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A sticker that shows a picture.
 */
public class StickerImageView extends DemoStickerView {

    private final ImageView image;

    public StickerImageView(Context context, OnTouchSticker onTouchSticker) {
        this(context, onTouchSticker, new ImageView(context));
    }

    private StickerImageView(Context context, OnTouchSticker onTouchSticker, ImageView image) {
        super(context, onTouchSticker, image);
        this.image = image;
    }

    public void setImageResource(int resId) {
        image.setImageResource(resId);
    }

    public void setImageBitmap(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }
}
