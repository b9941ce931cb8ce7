/*
 * Launches each photo screen with the extras its caller would pass and drives it through clicks,
 * dialogs and adapter calls. Results are read from started intents, result intents, toasts,
 * preferences and files. The gallery tests install a fresh faked media store of real PNG files
 * under the cache's DCIM/Camera folder, while the crop, edit and text tests write their images
 * straight to disk. Native graphics mode gives real pixel data for the size and pixel checks.
 * Screens post work to the main looper and load on background tasks, so steps are separated by
 * idle or by the polling waitFor. Shared static state (preferences,
 * AppConstants.selectedImageList, UnityPlayer.SENT) is set or cleared inside the tests that read
 * it.
 */
package com.jalsavan.tikbitz.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.gallery.galleryScreen.GalleryActivity;
import com.jalsavan.tikbitz.gallery.garvoNix.GarvoNixActivity;
import com.jalsavan.tikbitz.gallery.imageEdit.ImageEditActivity;
import com.jalsavan.tikbitz.main.crop.CropActivity;
import com.jalsavan.tikbitz.model.AllImageModel;
import com.jalsavan.tikbitz.text.TextActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.dialog.AppConstants;
import app.imageedit.ImageAdapter;
import app.prefs.PrefsManager;

/** The photo flow: gallery, crop, reorder, image edit and the text screen, each launched as the app launches it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFlowTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Images go under a folder named Camera, so the gallery lists their album as Camera.
     */
    private final File dir = new File(app.getCacheDir(), "DCIM/Camera");

    @Before
    public void giveTheDeviceSharedStorage() {
        ShadowEnvironment.addExternalDir("sdcard"); // the app's media root (getExternalMediaDirs) is on it
    }

    @After
    public void runWhatTheScreensPosted() {
        idle(); // ButterKnife's click debouncer re-enables clicks (a static flag) from a posted task
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs up to 100 rounds of 10 ms real sleep and 50 ms of looper time, about 1 s real and 5
        // s on the looper clock. A condition that is already true skips the loop, and one that is
        // still false fails the assertion.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    private static void idle() {
        // 600 ms of looper time runs posted tasks and any delayed ones that fall due within that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static View row(RecyclerView list, int position) {
        // Assumes the row is bound; an unbound position gives a null holder and a
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static AllImageModel image(String path) {
        // Only the path and the file name taken from it vary; every other constructor argument is
        // fixed.
        return new AllImageModel(0, path, 0, 0, 0, new File(path).getName(), "", true, false);
    }

    private static List<String> paths(List<AllImageModel> images) {
        List<String> paths = new ArrayList<>();
        // Keeps the list order, so comparisons with Arrays.asList check order too.
        for (AllImageModel image : images) paths.add(image.getImagePath());
        return paths;
    }

    @Test
    public void galleryListsDeviceImagesWithARecentAlbumAndCapsThePick() throws Exception {
        // A fresh store for this test, with images added at 1000, 2000 and 3000 seconds.
        FakeMediaStore.install();
        File a = FakeMediaStore.addImage(dir, "a.png", Color.RED, 1000);
        FakeMediaStore.addImage(dir, "b.png", Color.GREEN, 2000);
        FakeMediaStore.addImage(dir, "c.png", Color.BLUE, 3000);
        // Marks a.png as recent, which gives the strip a Recent album between All and Camera.
        PrefsManager.getInstance(app).putString("RECENT_IMAGES", a.getPath() + AppConstants.RECENT_SEPARATOR);
        // The max extra caps the pick at 2 images; the output size is 90 wide and 160 high.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, new Intent(app, GalleryActivity.class)
                .putExtra(app.getString(R.string.max), 2).putExtra(app.getString(R.string.height), 160)
                .putExtra(app.getString(R.string.width), 90)).setup().get();
        RecyclerView folders = gallery.findViewById(R.id.rvFolderView), grid = gallery.findViewById(R.id.rvImageView);
        // The grid shows one cell more than the three images, so the picks below start at position
        // 1.
        waitFor(() -> folders.getChildCount() == 3 && grid.getChildCount() == 4);

        List<String> albums = new ArrayList<>();
        for (int i = 0; i < 3; i++) albums.add(((TextView) row(folders, i).findViewById(R.id.tvFolderName)).getText().toString());
        assertEquals(Arrays.asList("All", "Recent", "Camera"), albums);

        // Three taps against a cap of 2: the third is refused with the max toast, and the count
        // stays at 2 photos.
        for (int i = 1; i <= 3; i++) row(grid, i).performClick();
        assertEquals(app.getString(R.string.max_image_reached), ShadowToast.getTextOfLatestToast());
        assertEquals("2 photos", ((TextView) gallery.findViewById(R.id.tvCount)).getText().toString());
        gallery.findViewById(R.id.tvDone).performClick();
        // Done sends the two picks on to GarvoNixActivity for a result.
        Intent adjust = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(GarvoNixActivity.class.getName(), adjust.getComponent().getClassName());
        assertEquals(2, adjust.getParcelableArrayListExtra(app.getString(R.string.listData)).size());

        // The Recent album holds the image the crop screen recorded, as a photo; it stays, though
        // the Camera album tapped just before it finishes loading only afterwards.
        List<Runnable> held = new ArrayList<>();
        // Holds the Camera album's background task instead of running it, so the test can finish
        // it later, after the Recent album has loaded.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        row(folders, 2).performClick();
        // Passing null restores the default executor, so the Recent load below runs normally.
        ShadowPausedAsyncTask.overrideExecutor(null);
        idle();
        row(folders, 1).performClick();
        waitFor(() -> grid.getChildCount() == 2);
        // Running the held Camera load now must not replace the Recent grid: it still has two
        // cells, and its image has no video mark.
        held.forEach(Runnable::run);
        idle();
        assertEquals(2, grid.getChildCount());
        assertEquals(View.GONE, row(grid, 1).findViewById(R.id.ivVideo).getVisibility());
    }

    @Test
    public void doneWithoutAPickLeavesTheMediaTabsWorking() throws Exception {
        FakeMediaStore.install();
        FakeMediaStore.addImage(dir, "a.png", Color.RED, 1000);
        // With no recent images and video support on, the strip holds two albums, and the grid
        // holds one cell more than the single image.
        PrefsManager.getInstance(app).putString("RECENT_IMAGES", "");
        PrefsManager.getInstance(app).putString("IS_VIDEO_SUPPORT", "true");
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, new Intent(app, GalleryActivity.class)
                .putExtra(app.getString(R.string.create), true)).setup().get();
        RecyclerView folders = gallery.findViewById(R.id.rvFolderView), grid = gallery.findViewById(R.id.rvImageView);
        waitFor(() -> folders.getChildCount() == 2 && grid.getChildCount() == 2);

        gallery.findViewById(R.id.tvDone).performClick();
        // Done with nothing picked shows the zero-selection toast.
        assertEquals(app.getString(R.string.image_selection_zero), ShadowToast.getTextOfLatestToast());
        gallery.findViewById(R.id.tvVideo).performClick();
        // The video tab finds no videos in a store of images. The toast is waited for, since it
        // appears only after the video load.
        waitFor(() -> app.getString(R.string.no_video_found).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, folders.getChildCount()); // the strip lets go of the image albums
        gallery.findViewById(R.id.tvImage).performClick();
        // Back on the image tab, the albums and the grid come back as before.
        waitFor(() -> folders.getChildCount() == 2 && grid.getChildCount() == 2);
    }

    @Test
    public void cropReturnsImagesOfTheOutputSizeAndRecordsThePickAsRecent() throws Exception {
        File picked = FakeMediaStore.writeImage(dir, "p.png", 400, 300, Color.RED);
        // selectedImageList is static, so it is cleared first to drop picks left by other tests.
        AppConstants.selectedImageList.clear();
        AppConstants.selectedImageList.add(image(picked.getPath()));
        // The 400x300 source has a different aspect ratio from the 90x160 output, so the crop must
        // change its shape as well as its size.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, new Intent(app, CropActivity.class)
                .putParcelableArrayListExtra(AppConstants.IMAGES_LIST, new ArrayList<>(Arrays.asList(image(picked.getPath())))) // a copy, as the parcel gives
                .putExtra(app.getString(R.string.height), 160).putExtra(app.getString(R.string.width), 90)).setup().get();
        // Done is pressed only after the static loading flag drops and the posted work has run.
        waitFor(() -> !AppConstants.isLoading);
        idle();
        crop.findViewById(R.id.tvDone).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String cropped = shadowOf(crop).getResultIntent().<AllImageModel>getParcelableArrayListExtra(AppConstants.IMAGES_LIST).get(0).getImagePath();
        BitmapFactory.Options size = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the PNG header, filling outWidth and outHeight without
        // building a bitmap.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped, size);
        assertEquals(90, size.outWidth);
        assertEquals(160, size.outHeight);
        String recent = PrefsManager.getInstance(app).getString("RECENT_IMAGES", "");
        // The picked source path, not the cropped file, is recorded first in the recent list, and
        // the list is used as the assert message.
        assertTrue(recent, recent.startsWith(picked.getPath()));
    }

    @Test
    public void garvoNixReordersDeletesAndEditsTheListItSendsToCrop() throws Exception {
        // The starting order is a, b, c.
        ArrayList<AllImageModel> images = new ArrayList<>(Arrays.asList(image("/a.png"), image("/b.png"), image("/c.png")));
        GarvoNixActivity adjust = Robolectric.buildActivity(GarvoNixActivity.class, new Intent(app, GarvoNixActivity.class)
                .putParcelableArrayListExtra(app.getString(R.string.listData), images)).setup().get();
        RecyclerView list = adjust.findViewById(R.id.rvImages);
        idle();
        ((ImageAdapter) list.getAdapter()).moveItem(0, 2); // what a drag of the first row below the last does
        idle();
        // After the move the order is b, c, a; deleting row 0 removes b, leaving c, a.
        row(list, 0).findViewById(R.id.ivDelete).performClick();
        idle();
        // Editing row 1 (a) opens the editor with both remaining paths and position 1.
        row(list, 1).findViewById(R.id.ivEdit).performClick();

        Intent edit = shadowOf(adjust).getNextStartedActivityForResult().intent;
        assertEquals(ImageEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(Arrays.asList("/c.png", "/a.png"), edit.getStringArrayListExtra(app.getString(R.string.lstImages)));
        assertEquals(1, edit.getIntExtra(app.getString(R.string.position), 0));
        // Replays the editor's result: a is replaced by a-text.jpg, nothing is deleted, and
        // shouldCrop is set, which sends the new list to the crop screen.
        shadowOf(adjust).receiveResult(edit, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("lstImage", new ArrayList<>(Arrays.asList("/c.png", "/a-text.jpg")))
                .putStringArrayListExtra("lstDlt", new ArrayList<>()).putExtra("shouldCrop", true));

        Intent crop = shadowOf(adjust).getNextStartedActivityForResult().intent;
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(Arrays.asList("/c.png", "/a-text.jpg"), paths(crop.getParcelableArrayListExtra(AppConstants.IMAGES_LIST)));
        // Back returns only the deleted path (b), with ACTION_DONE false.
        adjust.onBackPressed();
        assertEquals(Arrays.asList("/b.png"), shadowOf(adjust).getResultIntent().getStringArrayListExtra(AppConstants.IMAGES_LIST));
        assertFalse(shadowOf(adjust).getResultIntent().getBooleanExtra(AppConstants.ACTION_DONE, true));
    }

    @Test
    public void imageEditPutsATextStickerIntoTheSavedImage() throws Exception {
        // A black 200x200 source, so any pixel with red above 128 must come from the drawn
        // sticker.
        File picked = FakeMediaStore.writeImage(dir, "e.png", 200, 200, Color.BLACK);
        ImageEditActivity edit = Robolectric.buildActivity(ImageEditActivity.class, new Intent(app, ImageEditActivity.class)
                .putStringArrayListExtra(app.getString(R.string.lstImages), new ArrayList<>(Arrays.asList(picked.getPath())))
                .putExtra(app.getString(R.string.position), 0)).setup().get();
        idle();
        // Tapping the image opens the text dialog. The typed text is committed with done, and then
        // save and next follow.
        edit.findViewById(R.id.pagerPreview).findViewById(R.id.ivImage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtText)).setText("Hello");
        idle();
        dialog.findViewById(R.id.tvDone).performClick();
        idle();
        edit.findViewById(R.id.ivSave).performClick();
        idle();
        edit.findViewById(R.id.tvNext).performClick();

        // Next returns the saved image under lstImage, and it must be a new file, not the source.
        String saved = shadowOf(edit).getResultIntent().getStringArrayListExtra("lstImage").get(0);
        assertNotEquals(picked.getPath(), saved);
        Bitmap out = BitmapFactory.decodeFile(saved);
        int lit = 0;
        // Counts the pixels with red above 128 among all 40,000.
        for (int x = 0; x < out.getWidth(); x++) for (int y = 0; y < out.getHeight(); y++) if (Color.red(out.getPixel(x, y)) > 128) lit++;
        // The letters alone, not an opaque label around them (that lit about 1,800).
        assertTrue("text pixels in the saved image: " + lit, lit > 20 && lit < 1000);
    }

    private static ColorPickerView findPicker(View view) {
        // Searches the view tree depth first and returns the first ColorPickerView found, or null
        // when there is none.
        if (view instanceof ColorPickerView) return (ColorPickerView) view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            ColorPickerView found = findPicker(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void textScreenSendsTheEditedTextFontAndColourToUnity() throws Exception {
        File banner = FakeMediaStore.writeImage(dir, "banner.png", 100, 50, Color.BLUE);
        // The first banner carries the text Old with left and top alignment; the second has the
        // text Two and no alignment.
        String json = "{\"equalizerText\":\"Eq\",\"imageList\":[{\"url\":\"" + banner.getPath() + "\",\"text\":\"Old\",\"x\":\"left\",\"y\":\"top\"},"
                + "{\"url\":\"" + banner.getPath() + "\",\"text\":\"Two\"}]}";
        TextActivity text = Robolectric.buildActivity(TextActivity.class,
                new Intent(app, TextActivity.class).putExtra(AppConstants.RESPONSE_STRING, json)).setup().get();
        idle();
        // The banner text opens an edit dialog, and done commits New for the first banner.
        text.findViewById(R.id.tvTextBanner).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtText)).setText("New");
        dialog.findViewById(R.id.tvDone).performClick();
        ((Spinner) text.findViewById(R.id.spinnerFont)).setSelection(2);
        // Lets the spinner selection at index 2 take effect; it is sent as josefinsans.
        idle();
        text.findViewById(R.id.rlColor).performClick();
        idle();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The wheel is nested inside the dialog, so it is found by searching the decor view.
        ColorPickerView wheel = findPicker(picker.getWindow().getDecorView());
        long now = SystemClock.uptimeMillis();
        // A touch down at the wheel's right edge, halfway down, picks a colour on its rim, and the
        // positive button confirms it.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, wheel.getWidth() - 1, wheel.getHeight() / 2f, 0));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // SENT is static; clearing it makes index 0 the message sent by save.
        UnityPlayer.SENT.clear();
        text.findViewById(R.id.tvSave).performClick();

        String sent = UnityPlayer.SENT.get(0);
        assertTrue(sent, sent.startsWith("UI.OnTextChangeData("));
        // The payload is the JSON between the prefix and the closing parenthesis.
        JSONObject data = new JSONObject(sent.substring("UI.OnTextChangeData(".length(), sent.length() - 1));
        assertEquals("Eq", data.getString("equalizerText"));
        JSONObject sentBanner = data.getJSONArray(AppConstants.IMAGE_LIST).getJSONObject(0);
        assertEquals("New", sentBanner.getString("bannerText"));
        assertEquals("josefinsans", sentBanner.getString("fontName"));
        assertTrue(sentBanner.getString("fontColor"), sentBanner.getString("fontColor").startsWith("#FF0")); // red, from the wheel's rim
        // The second banner, never selected and sent without alignment, goes centred.
        assertEquals("center", data.getJSONArray(AppConstants.IMAGE_LIST).getJSONObject(1).getString("bannerX"));
        // Save also finishes the screen.
        assertTrue(text.isFinishing());
    }
}
