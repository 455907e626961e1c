package com.elsario.dslrphotoeffect.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView that, while touch is allowed, lets a finger paint strokes in the paint colour over
 * its picture (brush mode) or wipe painted strokes back to the picture (erase mode). The strokes
 * live in a layer of their own, so erasing never touches the picture.
 */
public class DarkenView extends ImageView {

    private final Paint paint = new Paint();
    private final Path path = new Path();
    private Bitmap strokes;
    private Canvas strokesCanvas;
    private boolean isTouchAllow;
    private boolean isErase;

    public DarkenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initPaint() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(30 * getResources().getDisplayMetrics().density);
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
    }

    public void setIsTouchAllow(boolean isTouchAllow) {
        this.isTouchAllow = isTouchAllow;
    }

    public void setBrushMode() {
        isErase = false;
        paint.setXfermode(null);
    }

    public void setEraseMode() {
        isErase = true;
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        strokes = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        strokesCanvas = new Canvas(strokes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (strokes == null || getDrawable() == null) {
            return;
        }
        // Strokes show only over the picture, not over the empty sides of the view.
        RectF picture = new RectF(getDrawable().getBounds());
        getImageMatrix().mapRect(picture);
        canvas.clipRect(picture);
        canvas.drawBitmap(strokes, 0, 0, null);
        // A brush stroke still being drawn shows on top; it joins the layer when the finger lifts.
        if (!isErase) {
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isTouchAllow || strokes == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(event.getX(), event.getY());
                strokesCanvas.drawPath(path, paint);
                path.reset();
                break;
        }
        if (isErase) {
            strokesCanvas.drawPath(path, paint);
        }
        invalidate();
        return true;
    }
}
