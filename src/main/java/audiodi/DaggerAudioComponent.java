/*
 * Wires the add-audio screen, written out in the shape of the generated Dagger components: the
 * Builder needs an AudioModule, each provider is cached with DoubleCheck, and inject gives the
 * activity the same view its presenter was built with.
 */
package audiodi;

import com.jalsavan.tikbitz.activities.audio.AddAudioActivityNew;
import com.jalsavan.tikbitz.activities.audio.AudioActivityInjector;
import com.jalsavan.tikbitz.activities.audio.core.AudioPresenter;
import com.jalsavan.tikbitz.activities.audio.core.AudioView;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import holder.ActivityHolder;
import javax.inject.Provider;

public final class DaggerAudioComponent {
  private final Provider<AudioView> viewProvider;
  private final Provider<AudioPresenter> presenterProvider;

  private DaggerAudioComponent(AudioModule module) {
    Provider<ActivityHolder<AddAudioActivityNew>> holderProvider = DoubleCheck.provider(module::provideHolder);
    this.viewProvider = DoubleCheck.provider(module::provideView);
    this.presenterProvider = DoubleCheck.provider(() -> module.providePresenter(holderProvider.get(), viewProvider.get()));
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(AddAudioActivityNew activity) {
    AudioActivityInjector.injectView(activity, viewProvider.get());
    AudioActivityInjector.injectPresenter(activity, presenterProvider.get());
  }

  public static final class Builder {
    private AudioModule module;

    private Builder() {}

    public Builder audioModule(AudioModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public DaggerAudioComponent build() {
      if (module == null) {
        throw new IllegalStateException(AudioModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAudioComponent(this.module);
    }
  }
}
