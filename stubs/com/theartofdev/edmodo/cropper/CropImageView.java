/*
 * Stand-in for the Android-Image-Cropper library's CropImageView (not served by the registry):
 * shows a bitmap with a crop window of a fixed aspect ratio that a drag moves and a pinch resizes,
 * rotates the bitmap, and returns the pixels under the window. Only the members the app calls.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class CropImageView extends View {
    public interface OnSetCropOverlayMovedListener {
        void onCropOverlayMoved(Rect rect);
    }

    private Bitmap bitmap;
    private int ratioX, ratioY;
    private final RectF window = new RectF(); // in bitmap pixels
    private final Matrix toView = new Matrix();
    private final Paint paint = new Paint();
    private OnSetCropOverlayMovedListener listener;
    private float lastX, lastY;
    private final ScaleGestureDetector pinch;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float f = detector.getScaleFactor(), cx = window.centerX(), cy = window.centerY();
                float w = Math.min(window.width() * f, bitmap.getWidth()), h = w * window.height() / window.width();
                if (h > bitmap.getHeight()) { w = w * bitmap.getHeight() / h; h = bitmap.getHeight(); }
                window.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
                moveWindow(0, 0);
                return true;
            }
        });
    }

    public void setOnSetCropOverlayMovedListener(OnSetCropOverlayMovedListener listener) {
        this.listener = listener;
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        ratioX = aspectRatioX;
        ratioY = aspectRatioY;
        resetWindow();
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetWindow();
    }

    public void rotateImage(int degrees) {
        if (bitmap == null) return;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) return null;
        Rect r = new Rect();
        window.round(r);
        r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    // The largest window of the aspect ratio, centred on the bitmap (the whole bitmap if no ratio).
    private void resetWindow() {
        if (bitmap == null) return;
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            if (w * ratioY > h * ratioX) w = h * ratioX / ratioY;
            else h = w * ratioY / ratioX;
        }
        window.set((bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, (bitmap.getWidth() + w) / 2, (bitmap.getHeight() + h) / 2);
        invalidate();
    }

    private void moveWindow(float dx, float dy) {
        dx = Math.max(-window.left, Math.min(bitmap.getWidth() - window.right, dx));
        dy = Math.max(-window.top, Math.min(bitmap.getHeight() - window.bottom, dy));
        window.offset(dx, dy);
        invalidate();
        if (listener != null) {
            Rect r = new Rect();
            window.round(r);
            listener.onCropOverlayMoved(r);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        toView.setScale(scale, scale);
        toView.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        canvas.drawBitmap(bitmap, toView, null);
        RectF frame = new RectF();
        toView.mapRect(frame, window);
        // Only the bitmap and a white frame are drawn here, while the library's view also dims the
        // area outside the crop window and can draw guidelines and corner handles.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
        canvas.drawRect(frame, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        pinch.onTouchEvent(event);
        float scale = toView.mapRadius(1f);
        // Only a one-finger drag moves the window and only a pinch resizes it, keeping its ratio;
        // the library's view also resizes the window by dragging its edges and corners, which this
        // stub does not.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && scale > 0) {
            moveWindow((event.getX() - lastX) / scale, (event.getY() - lastY) / scale);
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
