package com.jalsavan.tikbitz.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.jalsavan.tikbitz.model.themes.Category;
import com.jalsavan.tikbitz.retrofit.ApiInterface;
import com.jalsavan.tikbitz.retrofit.RetrofitProvider;
import com.jalsavan.tikbitz.storage.CategoryThemeDatabase;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import app.activity.BaseActivity;
import app.dialog.AppConstants;
import app.dialog.AppUtils;
import app.prefs.CategoryThemeModel;
import app.prefs.PrefsManager;
import app.prefs.ThemeDownloadedModel;

/** Shared setup of the home-area tests: fresh app singletons, a session, cached categories, downloaded themes. */
final class HomeTestSupport {

    private HomeTestSupport() {
    }

    /** The app keeps its preferences and database in static singletons: start each test on the new application's. */
    static void freshApp() throws Exception {
        for (Class<?> type : new Class<?>[]{PrefsManager.class, CategoryThemeDatabase.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        BaseActivity.assetsLoaded = false;
    }

    static void session(Context context) {
        PrefsManager prefs = PrefsManager.getInstance(context);
        prefs.putBoolean("ADS_CONSENT_SET_KEY", true);
        prefs.putString("USER_ACCESS_TOKEN", RetrofitProvider.createThemeService(ApiInterface.class)
                .registerClient().blockingFirst().getData().getAccessToken());
    }

    /** Stores the category with the server's first page of its themes, as Home caches it. */
    static void cacheCategory(Context context, String id, String name, int order) {
        HashMap<String, Integer> page = new HashMap<>();
        page.put("pageSize", 10);
        page.put("page", 0);
        Category category = RetrofitProvider.createThemeService(ApiInterface.class)
                .getThemeListAsPerCatId(AppUtils.getCommonHeaders(context), id, page).blockingFirst();
        CategoryThemeModel row = new CategoryThemeModel();
        row.setCatId(id);
        row.setCatName(name);
        row.setOrderCat(order);
        row.setThemeList(new Gson().toJson(category));
        row.setTotalPage(category.getData().getTotalPage());
        CategoryThemeDatabase.getInstance(context).getThemeDao().insertCategory(row);
    }

    /** Puts an image theme's banners and audio where a finished download leaves them. */
    static void downloaded(Context context, String themeId, String audioId) throws Exception {
        File folder = new File(context.getFilesDir(), AppConstants.FILES_FOLDER + "/" + themeId);
        folder.mkdirs();
        Files.copy(Paths.get("stubs/data/files/banner1.png"), new File(folder, "banner1.png").toPath());
        Files.copy(Paths.get("stubs/data/files/banner2.png"), new File(folder, "banner2.png").toPath());
        File audio = new File(context.getFilesDir(), AppConstants.AUDIO_DIR);
        audio.mkdirs();
        Files.copy(Paths.get("stubs/data/files/audio.mp3"), new File(audio, audioId + ".mp3").toPath());
        CategoryThemeDatabase.getInstance(context).getThemeDao().insertDownloadedTheme(new ThemeDownloadedModel(themeId));
    }

    /** Runs the main looper, its clock keeping pace with real time, until the condition holds (30 s unless told). */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return waitFor(condition, 30_000L);
    }

    static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
