package com.jalsavan.tikbitz;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.MediaStore;

import com.jalsavan.tikbitz.gallery.FakeMediaStore;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Test helpers for the media screens: real files made with ffmpeg, a fake MediaStore, waiting. */
public final class MediaFixtures {

    /** Gives the device a shared storage volume, so Context.getExternalMediaDirs (the app's media root) is not empty. */
    public static void useExternalStorage() {
        ShadowEnvironment.addExternalDir("sdcard");
    }

    /** Runs ffmpeg with args and then the output file; returns the file. */
    public static File ffmpeg(File out, String... args) throws Exception {
        out.getParentFile().mkdirs();
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-y", "-loglevel", "error"));
        cmd.addAll(Arrays.asList(args));
        cmd.add(out.getPath());
        if (new ProcessBuilder(cmd).inheritIO().start().waitFor() != 0) throw new AssertionError("ffmpeg failed: " + cmd);
        return out;
    }

    /** ffprobe's answer for one entry, e.g. "format=duration" or "stream=codec_type". */
    public static String probe(File file, String entries) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0", file.getPath()).start();
        StringBuilder sb = new StringBuilder();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) sb.append(sb.length() > 0 ? "," : "").append(line.trim());
        }
        p.waitFor();
        return sb.toString();
    }

    /** Lets the main looper and background work run, at least once, until the condition holds (at most 30 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** Puts a fresh gallery.FakeMediaStore in place holding the given rows (column -> value). */
    public static void fakeMediaStore(List<Map<String, Object>> rows) {
        FakeMediaStore.install();
        rows.forEach(FakeMediaStore::add);
    }

    /** A row for file without a date, so rows tie in date order and come back in the order added. */
    public static Map<String, Object> row(File file, int mediaType) {
        Map<String, Object> row = new HashMap<>();
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, mediaType);
        return row;
    }
}
