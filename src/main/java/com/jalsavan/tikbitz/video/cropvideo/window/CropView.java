/*
 * The crop window drawn over the video: the area outside the window is dimmed and the window has
 * a border. Dragging a corner, a side or the inside moves the shared Edge coordinates through the
 * app/resize handles, keeping the aspect ratio when it is fixed. The window starts over the image
 * rectangle given by setBitmapRect, inset by a tenth on each side, or as the largest window of the
 * fixed ratio.
 */
package com.jalsavan.tikbitz.video.cropvideo.window;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.resize.ResizeHandle;
import edge.Edge;

/**
 * The window's coordinates live in the Edge constants, not in this view, and the resize handles
 * change them directly. onDraw and findHandle read them back.
 */
public class CropView extends View {
    private final Paint borderPaint = new Paint(), dimPaint = new Paint();
    /**
     * handleRadius is how close a touch must be to an edge to grab it; snapRadius is passed to the
     * handles when they move edges.
     */
    private final float handleRadius, snapRadius;
    private Rect bitmapRect = new Rect();
    private boolean fixAspectRatio;
    private int aspectRatioX = 1, aspectRatioY = 1;
    /**
     * Chosen on ACTION_DOWN and used for every move of that gesture until another action clears
     * it.
     */
    private ResizeHandle pressedHandle;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes scale with screen density, so at density 2.0 the handle radius is 48 px, the snap
        // radius 6 px and the border 4 px.
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 24 * density;
        snapRadius = 3 * density;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        dimPaint.setColor(0xB0000000);
    }

    /**
     * Stores the ratio settings without moving the window. resetCropOverlay, which
     * setFixedAspectRatio also calls, applies them.
     */
    public void setInitialAttributeValues(int guidelines, boolean fixAspectRatio, int aspectRatioX, int aspectRatioY) {
        this.fixAspectRatio = fixAspectRatio;
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
    }

    /**
     * Re-centres the window only while the ratio is fixed. With a free window the new value takes
     * effect once the ratio is fixed.
     */
    public void setAspectRatioX(int aspectRatioX) {
        this.aspectRatioX = aspectRatioX;
        if (fixAspectRatio) resetCropOverlay();
    }

    public void setAspectRatioY(int aspectRatioY) {
        this.aspectRatioY = aspectRatioY;
        if (fixAspectRatio) resetCropOverlay();
    }

    /**
     * Always resets, so toggling the mode discards any window the user has dragged.
     */
    public void setFixedAspectRatio(boolean fixAspectRatio) {
        this.fixAspectRatio = fixAspectRatio;
        resetCropOverlay();
    }

    /**
     * Stored without a redraw. It must be set before resetCropOverlay, which reads it, and it also
     * bounds the dimmed area and the handle moves.
     */
    public void setBitmapRect(Rect bitmapRect) {
        this.bitmapRect = bitmapRect;
    }

    public void resetCropOverlay() {
        Rect r = bitmapRect;
        // Compares cross-multiplied sizes to avoid dividing. For example, a 1600x900 rect at 1:1
        // gives 1600 > 900, so the window takes the full height, is 900 wide and is centred
        // across.
        if (fixAspectRatio && r.width() * aspectRatioY > r.height() * aspectRatioX) {
            float width = r.height() * ratio();
            Edge.LEFT.setCoordinate(r.exactCenterX() - width / 2);
            Edge.RIGHT.setCoordinate(r.exactCenterX() + width / 2);
            Edge.TOP.setCoordinate(r.top);
            Edge.BOTTOM.setCoordinate(r.bottom);
        } else if (fixAspectRatio) {
            // The rect is narrower than the ratio, so the window takes the full width. For
            // example, 900x1600 at 16:9 gives a height of about 506, centred vertically.
            float height = r.width() / ratio();
            Edge.LEFT.setCoordinate(r.left);
            Edge.RIGHT.setCoordinate(r.right);
            Edge.TOP.setCoordinate(r.exactCenterY() - height / 2);
            Edge.BOTTOM.setCoordinate(r.exactCenterY() + height / 2);
        } else {
            // Free window, inset a tenth on each side. For example, a 1000x500 rect at the origin
            // gives x from 100 to 900 and y from 50 to 450.
            Edge.LEFT.setCoordinate(r.left + r.width() / 10f);
            Edge.RIGHT.setCoordinate(r.right - r.width() / 10f);
            Edge.TOP.setCoordinate(r.top + r.height() / 10f);
            Edge.BOTTOM.setCoordinate(r.bottom - r.height() / 10f);
        }
        invalidate();
    }

    private float ratio() {
        return aspectRatioX / (float) aspectRatioY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Dims full-width bands above and below the window, then left and right strips only as
        // tall as the window, so no area is darkened twice.
        float l = Edge.LEFT.getCoordinate(), t = Edge.TOP.getCoordinate(), r = Edge.RIGHT.getCoordinate(), b = Edge.BOTTOM.getCoordinate();
        canvas.drawRect(bitmapRect.left, bitmapRect.top, bitmapRect.right, t, dimPaint);
        canvas.drawRect(bitmapRect.left, b, bitmapRect.right, bitmapRect.bottom, dimPaint);
        canvas.drawRect(bitmapRect.left, t, l, b, dimPaint);
        canvas.drawRect(r, t, bitmapRect.right, b, dimPaint);
        canvas.drawRect(l, t, r, b, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressedHandle = findHandle(x, y);
                return pressedHandle != null;
            case MotionEvent.ACTION_MOVE:
                if (pressedHandle == null) return false;
                // A fixed ratio resizes through the handle with the current ratio; a free window
                // moves edges independently. Both keep to bitmapRect and use the snap radius.
                if (fixAspectRatio) pressedHandle.resizeWithRatio(x, y, ratio(), bitmapRect, snapRadius);
                else pressedHandle.moveEdges(x, y, bitmapRect, snapRadius);
                invalidate();
                return true;
            // UP, CANCEL or any other action ends the drag by clearing the handle.
            default:
                pressedHandle = null;
                return true;
        }
    }

    private ResizeHandle findHandle(float x, float y) {
        float l = Edge.LEFT.getCoordinate(), t = Edge.TOP.getCoordinate(), r = Edge.RIGHT.getCoordinate(), b = Edge.BOTTOM.getCoordinate();
        boolean nearL = Math.abs(x - l) <= handleRadius, nearR = Math.abs(x - r) <= handleRadius;
        boolean nearT = Math.abs(y - t) <= handleRadius, nearB = Math.abs(y - b) <= handleRadius;
        boolean inX = x > l && x < r, inY = y > t && y < b;
        // Corners are tested first, so a touch near two edges grabs the corner. A side also needs
        // the touch strictly within the other axis's span. For example, with the window from 100
        // to 300 on both axes and a 48 px radius, (110,120) gives TOP_LEFT and (200,200) gives
        // CENTER. A touch outside every zone returns null.
        if (nearT && nearL) return ResizeHandle.TOP_LEFT;
        if (nearT && nearR) return ResizeHandle.TOP_RIGHT;
        if (nearB && nearL) return ResizeHandle.BOTTOM_LEFT;
        if (nearB && nearR) return ResizeHandle.BOTTOM_RIGHT;
        if (nearL && inY) return ResizeHandle.LEFT;
        if (nearR && inY) return ResizeHandle.RIGHT;
        if (nearT && inX) return ResizeHandle.TOP;
        if (nearB && inX) return ResizeHandle.BOTTOM;
        return inX && inY ? ResizeHandle.CENTER : null;
    }
}
