/*
 * Wires the crop screen, written out in the shape of the generated Dagger components: the Builder
 * needs an ActivityModule, each provider is cached with DoubleCheck, and inject gives the
 * activity the same view its presenter was built with.
 */
package injection;

import com.jalsavan.tikbitz.video.videoCrop.CropVideoActivity;
import com.jalsavan.tikbitz.video.videoCrop.CropVideoInjector;
import com.jalsavan.tikbitz.video.videoCrop.core.CropVideoPresenter;
import com.jalsavan.tikbitz.video.videoCrop.core.CropVideoView;

import crop.CropHost;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class InjectorBuilder {
  private final Provider<CropVideoView> viewProvider;
  private final Provider<CropVideoPresenter> presenterProvider;

  private InjectorBuilder(ActivityModule module) {
    Provider<CropHost> hostProvider = DoubleCheck.provider(module::provideHost);
    this.viewProvider = DoubleCheck.provider(module::provideView);
    this.presenterProvider = DoubleCheck.provider(() -> module.providePresenter(hostProvider.get(), viewProvider.get()));
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(CropVideoActivity activity) {
    CropVideoInjector.setCropView(activity, viewProvider.get());
    CropVideoInjector.setPresenter(activity, presenterProvider.get());
  }

  public static final class Builder {
    private ActivityModule module;

    private Builder() {}

    public Builder activityModule(ActivityModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public InjectorBuilder build() {
      if (module == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      return new InjectorBuilder(module);
    }
  }
}
