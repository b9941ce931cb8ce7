/*
 * A download ring: a grey circle with an arc for the share done so far.
 */
package com.jalsavan.tikbitz.circularprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a download ring: a grey full circle, with a white arc over it that starts at the top and
 * runs clockwise for the share progress/maxProgress. Each setter stores its values and calls
 * invalidate so the ring redraws; maxProgress starts at 100.
 */
public class CircularProgressIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double progress, maxProgress = 100;

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Three density-independent pixels converted to screen pixels.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(double current, double max) {
        progress = current;
        maxProgress = max;
        invalidate();
    }

    public void setMaxProgress(double max) {
        maxProgress = max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its outline, so insetting by the stroke width keeps it inside the
        // view's edges.
        float inset = paint.getStrokeWidth();
        paint.setColor(Color.GRAY);
        canvas.drawOval(inset, inset, getWidth() - inset, getHeight() - inset, paint);
        paint.setColor(Color.WHITE);
        // The sweep angle starts at -90, the top. For example, progress 25 of 100 gives 360 × 25 /
        // 100 = 90 degrees, a quarter arc ending at the right.
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, -90, (float) (360 * progress / maxProgress), false, paint);
    }
}
