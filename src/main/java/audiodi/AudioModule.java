/*
 * Supplies the add-audio screen's objects from its activity: the activity holder, the view and
 * the presenter that joins them with a new CompositeDisposable.
 */
package audiodi;

import com.jalsavan.tikbitz.activities.audio.AddAudioActivityNew;
import com.jalsavan.tikbitz.activities.audio.core.AudioPresenter;
import com.jalsavan.tikbitz.activities.audio.core.AudioView;

import holder.ActivityHolder;
import io.reactivex.disposables.CompositeDisposable;

public class AudioModule {
    private final AddAudioActivityNew activity;

    public AudioModule(AddAudioActivityNew activity) {
        this.activity = activity;
    }

    ActivityHolder<AddAudioActivityNew> provideHolder() {
        return new ActivityHolder<>(activity);
    }

    AudioView provideView() {
        return new AudioView(activity);
    }

    AudioPresenter providePresenter(ActivityHolder<AddAudioActivityNew> holder, AudioView view) {
        return new AudioPresenter(holder, view, new CompositeDisposable());
    }
}
