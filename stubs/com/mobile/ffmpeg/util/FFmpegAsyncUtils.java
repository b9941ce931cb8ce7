// Stand-in for the mobile-ffmpeg wrapper (the library is not served): runs the system's ffmpeg on each argv in turn, in the background.
package com.mobile.ffmpeg.util;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the ffmpeg program once per argv passed to execute, one after another in the background. It
 * merges stderr into the returned output and reports each time= field as progress in milliseconds.
 * It stops at the first nonzero exit code and reports it as a failure.
 */
public class FFmpegAsyncUtils extends AsyncTask<String[], Integer, Integer> {
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+)\\.(\\d+)");
    private FFmpegExecuteCallback callback;
    private final StringBuilder output = new StringBuilder();
    private Process process;

    public FFmpegAsyncUtils setCallback(FFmpegExecuteCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) callback.onFFmpegStart();
    }

    @Override
    protected Integer doInBackground(String[]... commands) {
        try {
            for (String[] command : commands) {
                List<String> argv = new ArrayList<>();
                argv.add("ffmpeg");
                argv.add("-nostdin");
                for (String arg : command) argv.add(arg);
                process = new ProcessBuilder(argv).redirectErrorStream(true).start();
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                for (String line; (line = reader.readLine()) != null; ) {
                    output.append(line).append('\n');
                    Matcher m = TIME.matcher(line);
                    if (m.find()) publishProgress(((Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2))) * 60
                            + Integer.parseInt(m.group(3))) * 1000 + Integer.parseInt((m.group(4) + "00").substring(0, 3)));
                }
                int rc = process.waitFor();
                if (rc != 0) return rc;
            }
            return 0;
        } catch (Exception e) {
            output.append(e);
            return 1;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (callback != null) callback.onFFmpegProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Integer rc) {
        if (callback == null) return;
        if (rc == 0) callback.onFFmpegSucceed(output.toString());
        else callback.onFFmpegFailed(output.toString());
    }

    @Override
    protected void onCancelled() {
        if (process != null) process.destroy();
        if (callback != null) callback.onFFmpegCancel();
    }
}
