/*
 * Wraps a given view in a 160dp square frame with a white outline and two 28dp round handles at
 * opposite corners. Touches change the frame's own position, scale and rotation. A drag on the
 * body moves it once the finger passes the system touch slop; a touch that never moves ends in
 * performClick. The Del handle removes the frame from its parent. The Size handle scales and turns
 * the frame relative to the values captured on its own down event. setControlItemsHidden shows or
 * hides the outline and both handles together.
 */
package com.elsario.dslrphotoeffect.TextMatiral;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elsario.dslrphotoeffect.view.StickerView;

/**
 * A sticker's frame around its main view: a finger drags it, the delete handle removes it and the
 * size handle scales and turns it about its centre. A touch calls OnTouchSticker first; a tap then
 * still reaches the click listener.
 */
public class DemoStickerView extends FrameLayout implements StickerView {

    /**
     * Fired at the start of every body touch, before any drag or click is decided.
     */
    public interface OnTouchSticker {
        void onTouchedSticker();
    }

    private final OnTouchSticker onTouchSticker;
    private final View border;
    private final TextView deleteHandle;
    private final TextView sizeHandle;
    /**
     * Finger travel, in pixels, that a touch needs before it counts as a drag.
     */
    private final int touchSlop;
    /**
     * Captured on down events: body drags use downX, downY, startX and startY, and the Size handle
     * uses the rest.
     */
    private float downX, downY, startX, startY, startDistance, startAngle, startScale, startRotation;
    private boolean moved;

    public DemoStickerView(Context context, OnTouchSticker onTouchSticker, View mainView) {
        super(context);
        this.onTouchSticker = onTouchSticker;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The main view is 132dp, inset by half a handle on each side, so each handle's centre
        // sits on one of its corners.
        int size = dp(160);
        int handle = dp(28);
        setLayoutParams(new LayoutParams(size, size, Gravity.CENTER));

        LayoutParams inner = new LayoutParams(size - handle, size - handle, Gravity.CENTER);
        addView(mainView, inner);
        border = new View(context);
        GradientDrawable line = new GradientDrawable();
        line.setStroke(dp(1), Color.WHITE);
        border.setBackground(line);
        // The outline takes a copy of the main view's params, so it lies exactly on its edges.
        // Being added later, it is drawn above it.
        addView(border, new LayoutParams(inner));

        deleteHandle = handle("Del", Color.RED, Gravity.TOP | Gravity.START);
        deleteHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(DemoStickerView.this);
            }
        });
        sizeHandle = handle("Size", Color.BLUE, Gravity.BOTTOM | Gravity.END);
        sizeHandle.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Distance and angle of the finger from the sticker's centre, in the parent.
                int[] parent = new int[2];
                ((View) getParent()).getLocationOnScreen(parent);
                // Raw screen coordinates are used because the handle turns and scales with the
                // sticker, so its local coordinates would shift under the finger.
                float dx = event.getRawX() - parent[0] - (getX() + getWidth() / 2f);
                float dy = event.getRawY() - parent[1] - (getY() + getHeight() / 2f);
                float distance = (float) Math.hypot(dx, dy);
                // atan2 gives −180 to 180 degrees, measured from the right and turning clockwise,
                // because screen y grows downward.
                float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startDistance = distance;
                    startAngle = angle;
                    startScale = getScaleX();
                    startRotation = getRotation();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE && startDistance > 0) {
                    setScaleX(startScale * distance / startDistance);
                    setScaleY(startScale * distance / startDistance);
                    setRotation(startRotation + angle - startAngle);
                }
                // Returning true makes the handle receive the later MOVE events and keeps them
                // from reaching the body's drag code.
                return true;
            }
        });
    }

    private TextView handle(String word, int color, int gravity) {
        TextView handle = new TextView(getContext());
        handle.setText(word);
        // The int form of setTextSize is in sp.
        handle.setTextSize(9);
        handle.setTextColor(Color.WHITE);
        handle.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        circle.setStroke(dp(1), Color.WHITE);
        handle.setBackground(circle);
        addView(handle, new LayoutParams(dp(28), dp(28), gravity));
        return handle;
    }

    private int dp(int value) {
        // Rounds to whole pixels; for example, 28dp at density 1.5 gives 42px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setControlItemsHidden(boolean hidden) {
        int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
        border.setVisibility(visibility);
        deleteHandle.setVisibility(visibility);
        sizeHandle.setVisibility(visibility);
    }

    @Override
    public void setInEdit(boolean inEdit) {
        // In edit mode the controls are shown; otherwise they are hidden.
        setControlItemsHidden(!inEdit);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // This runs before the tap is decided, so a listener that hides every sticker's
                // controls, as TextActivity's does, acts first, and the click can then show this
                // sticker's controls again.
                onTouchSticker.onTouchedSticker();
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getX();
                startY = getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // The |= latches the drag: once past the slop, the sticker keeps following even if
                // the finger comes back near its start. With a 16px slop, a 10px wobble is
                // ignored, but 20px and then back to 5px still moves it.
                moved |= Math.hypot(dx, dy) > touchSlop;
                if (moved) {
                    // Positions are offsets from where the view and finger were at down. Raw
                    // coordinates do not change as the view moves, so the grip point stays under
                    // the finger.
                    setX(startX + dx);
                    setY(startY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only an UP that never passed the slop counts as a tap; a cancelled gesture does
                // neither.
                if (!moved) {
                    performClick();
                }
                break;
        }
        // Claiming the whole gesture is what sends the later MOVE and UP events here.
        return true;
    }
}
