/*
 * Checks two helpers: a real ffmpeg-made photo is decoded scaled to a 1080 width, and
 * DateUtils.parseDateTime returns millisecond values.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.jalsavan.tikbitz.MediaFixtures;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppUtilsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aLargePhotoIsScaledDownToFit1080() throws Exception {
        // ffmpeg's lavfi color source renders one 2000x1000 red frame as a real JPEG, decoded
        // under native graphics mode.
        File photo = MediaFixtures.ffmpeg(new File(tmp.getRoot(), "big.jpg"),
                "-f", "lavfi", "-i", "color=red:s=2000x1000", "-frames:v", "1");
        Bitmap bitmap = AppUtils.decodeResizedBitmap(photo.getPath());
        // 2000x1000 scaled to a width of 1080 keeps its 2:1 ratio, so the height is 540.
        assertEquals(1080, bitmap.getWidth());
        assertEquals(540, bitmap.getHeight());
    }

    @Test
    public void theTimeOfDayCountsInMilliseconds() {
        // 14:30 minus midnight is 870 minutes, 870 × 60,000 = 52,200,000 ms.
        assertEquals((14 * 60 + 30) * 60_000L,
                DateUtils.parseDateTime("2026-12-16T14:30") - DateUtils.parseDateTime("2026-12-16T00:00"));
    }
}
