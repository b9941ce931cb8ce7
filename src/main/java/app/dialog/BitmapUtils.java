/*
 * Builds bitmaps of a requested size. fitWithBlurBackground first center-crops the source so it
 * fills the target, then blurs that crop with a RenderScript intrinsic. It then draws the
 * unblurred source on top, scaled to fit entirely inside, so the image appears letterboxed over a
 * blurred fill of itself. centerCropBitmap can also be used on its own.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import java.util.Objects;

public class BitmapUtils {

    /**
     * The output is a new ARGB_8888 bitmap the size of the input, and the U8_4 element matches its
     * four 8-bit channels. Exceptions are swallowed, so the result can be null.
     */
    private static Bitmap blurBitmap(Bitmap bmp, int radius, Context context) {
        Bitmap out = null;
        RenderScript rs = null;
        try {
            out = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);

            rs = RenderScript.create(context);

            ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            Allocation inAlloc = Allocation.createFromBitmap(rs, bmp);
            Allocation outAlloc = Allocation.createFromBitmap(rs, out);

            // 25 is the largest radius ScriptIntrinsicBlur accepts.
            intrinsicBlur.setRadius(radius);
            intrinsicBlur.setInput(inAlloc);
            intrinsicBlur.forEach(outAlloc);
            // forEach fills the output allocation, and copyTo moves those pixels back into the
            // Java bitmap.
            outAlloc.copyTo(out);
        } catch (Exception e) {
        } finally {
            if (rs != null) rs.destroy();
        }
        return out;
    }

    public static Bitmap fitWithBlurBackground(Context context, Bitmap bitmap, int width, int height) {

        Bitmap blurred = null;
        try {
            Bitmap croppedBitmap = centerCropBitmap(bitmap, width, height);

            blurred = blurBitmap(Objects.requireNonNull(croppedBitmap), 25, context);
        } catch (Exception e) {
            blurred = bitmap;
        }
        // If cropping or blurring fails, the source bitmap itself becomes the drawing target. Any
        // exception while drawing makes the method return null.
        if (blurred == null) {
            blurred = bitmap;
        }

        try {
            Canvas canvas = new Canvas(blurred);
            Paint paint = new Paint();

            final float widthScale = (float) width / bitmap.getWidth();
            final float heightScale = (float) height / bitmap.getHeight();

            // Example: a 100x200 source into 400x400 gives widthScale 4 and heightScale 2, so
            // ratio is 2, scaleX is 4 and scaleY is 2.
            final float ratio = widthScale < heightScale ? widthScale : heightScale;

            float scaleX = widthScale < heightScale ? ratio : widthScale;
            float scaleY = widthScale > heightScale ? ratio : heightScale;

            // With the example above the vertical offset dy is (400 - 200*4)/2 = -200, so the
            // branch switches to horizontal centering: dx becomes (400 - 100*2)/2 = 100 and the
            // scale becomes 2.
            float dy = (height - bitmap.getHeight() * scaleX) / 2;
            float dx = 0;

            if (dy < 0) {
                dx = (width - bitmap.getWidth() * scaleY) / 2;
                dy = 0;

                scaleX = scaleY;
            }

            Matrix matrix = new Matrix();
            // Because preScale comes after postTranslate, each point is scaled first and then
            // shifted, giving a 200x400 image at x = 100.
            matrix.postTranslate(dx, dy);
            matrix.preScale(scaleX, scaleX);

            canvas.drawBitmap(bitmap, matrix, paint);
            return blurred;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Scales by the larger of the two ratios, so the image covers the target and the overflow is
     * cut off. Example: 100x200 into 400x400 scales by 4 to 400x800, with yOffset -200.
     */
    public static Bitmap centerCropBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {

        if (bitmap == null) return null;

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        // When the size already matches, the same instance is returned, not a new bitmap.
        if (bitmapWidth == targetWidth && bitmapHeight == targetHeight) {
            return bitmap;
        }

        float widthScale = (float) targetWidth / (float) bitmapWidth;
        float heightScale = (float) targetHeight / (float) bitmapHeight;
        float scaleFactor = Math.max(widthScale, heightScale);

        float scaledWidth = bitmapWidth * scaleFactor;
        float scaledHeight = bitmapHeight * scaleFactor;

        float xOffset = (targetWidth - scaledWidth) / 2;
        float yOffset = (targetHeight - scaledHeight) / 2;

        RectF destRect = new RectF(xOffset, yOffset, xOffset + scaledWidth, yOffset + scaledHeight);

        try {
            Bitmap croppedBitmap = Bitmap.createBitmap(targetWidth, targetHeight, bitmap.getConfig());
            Canvas canvas = new Canvas(croppedBitmap);
            // A null source rect draws the whole bitmap, and anything outside the target canvas is
            // clipped.
            canvas.drawBitmap(bitmap, null, destRect, null);
            return croppedBitmap;
        } catch (Exception e) {
            return null;
        }

    }

}
