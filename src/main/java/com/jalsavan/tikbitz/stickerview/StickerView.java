/*
 * Overlay that draws stickers over an image. A new sticker is centred; while unlocked, a sticker
 * can be dragged (kept inside the view when constrained) and shows a frame; locked, the stickers
 * are drawn plain and do not move, as when the composed image is captured.
 */
package com.jalsavan.tikbitz.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Stickers are kept and drawn in list order, so a sticker added later paints over the earlier
 * ones.
 */
public class StickerView extends View {
    private final ArrayList<DrawableSticker> stickers = new ArrayList<>();
    private final Paint framePaint = new Paint();
    /**
     * locked turns off touch handling and the white frames. constrained clamps each drag step to
     * the view's bounds.
     */
    private boolean locked, constrained;
    private DrawableSticker dragged;
    /**
     * Last touch position, updated on every event, so each move shifts the sticker by the finger's
     * change since the previous event.
     */
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void removeAllStickers() {
        stickers.clear();
        invalidate();
    }

    public void addSticker(DrawableSticker sticker) {
        // Centres the sticker using the view size at call time. For example, a 100x60 sticker in a
        // 500x300 view gets its top-left at (200,120). Before layout the size is 0, so it would
        // land at (-50,-30).
        sticker.bounds.offsetTo((getWidth() - sticker.bounds.width()) / 2, (getHeight() - sticker.bounds.height()) / 2);
        stickers.add(sticker);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (DrawableSticker sticker : stickers) {
            sticker.draw(canvas);
            if (!locked) canvas.drawRect(sticker.bounds, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Not consuming the touch while locked leaves it for views beneath or behind this overlay.
        if (locked) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dragged = null;
            // The loop keeps the last hit, so where stickers overlap the one drawn on top is the
            // one that gets picked.
            for (DrawableSticker sticker : stickers) if (sticker.bounds.contains(event.getX(), event.getY())) dragged = sticker;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && dragged != null) {
            float dx = event.getX() - lastX, dy = event.getY() - lastY;
            if (constrained) {
                // Limits the step so the sticker's bounds stay in the view. For example, with left
                // at 10 and dx at -30, dx becomes -10 and the sticker stops at 0.
                dx = Math.max(-dragged.bounds.left, Math.min(getWidth() - dragged.bounds.right, dx));
                dy = Math.max(-dragged.bounds.top, Math.min(getHeight() - dragged.bounds.bottom, dy));
            }
            dragged.bounds.offset(dx, dy);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        // A DOWN that hits no sticker returns false, so the rest of that gesture is not delivered
        // here.
        return dragged != null;
    }
}
