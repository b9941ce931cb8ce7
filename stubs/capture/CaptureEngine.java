/* Stand-in for the GL capture engine that records Unity's frames into a video (the frames come from the Unity engine, which is not here): it logs each call. */
package capture;

import android.util.Log;

public class CaptureEngine {

    public void prepare(int width, int height, int frameRate, int bitRate) {
        Log.i("CaptureEngine", "prepare " + width + "x" + height + " " + frameRate + "fps " + bitRate);
    }

    public void startRecording(String path) {
        Log.i("CaptureEngine", "start " + path);
    }

    public void stopRecording() {
        Log.i("CaptureEngine", "stop");
    }

    public void drawFrame(int textureId) {
    }
}
