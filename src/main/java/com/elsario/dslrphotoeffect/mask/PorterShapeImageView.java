package com.elsario.dslrphotoeffect.mask;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elsario.dslrphotoeffect.R;

/**
 * An ImageView that draws its picture, colour filter included, only where the mask drawable named
 * by app:siShape is opaque.
 */
public class PorterShapeImageView extends ImageView {

    private final Drawable shape;
    private final Paint maskPaint = new Paint();

    public PorterShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PorterShapeImageView);
        shape = a.getDrawable(R.styleable.PorterShapeImageView_siShape);
        a.recycle();
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        // The mask goes into a layer of its own that keeps the picture only where the mask is drawn.
        canvas.saveLayer(0, 0, getWidth(), getHeight(), maskPaint);
        shape.setBounds(0, 0, getWidth(), getHeight());
        shape.draw(canvas);
        canvas.restoreToCount(layer);
    }
}
