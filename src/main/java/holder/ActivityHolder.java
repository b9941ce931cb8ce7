/*
 * Wraps one screen's activity for its presenter; the type parameter is the screen's activity
 * (DownloadActivity for the download screen, AddAudioActivityNew for the audio picker).
 */
package holder;

import app.activity.BaseActivity;

public class ActivityHolder<T extends BaseActivity>
{
    private T activity;

    public ActivityHolder(T activity)
    {
        this.activity = activity;
    }

    public T getActivity()
    {
        return this.activity;
    }
}
