/*
 * Wires the image adjustment screen. A Builder takes an GarvoNixModule, and four factories are
 * chained, each wrapped in DoubleCheck so every object is made at most once per component. The
 * activity provider feeds the view and navigator providers, and those two feed the presenter
 * provider. inject resolves the cached view and presenter and stores them on the activity through
 * com.jalsavan.tikbitz.gallery.garvoNix.GarvoNixInjector.
 */
package app.garvonix.di;

import com.jalsavan.tikbitz.gallery.garvoNix.GarvoNixActivity;
import com.jalsavan.tikbitz.gallery.garvoNix.core.AdjustImageView;
import com.jalsavan.tikbitz.gallery.garvoNix.core.GarvoNixNavigator;
import com.jalsavan.tikbitz.gallery.garvoNix.core.GarvoNixPresenter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerGarvoNixComponent implements GarvoNixInjector {
  private Provider<GarvoNixActivity> activityProvider;

  private Provider<AdjustImageView> viewProvider;

  private Provider<GarvoNixNavigator> navigatorProvider;

  private Provider<GarvoNixPresenter> controllerProvider;

  private DaggerGarvoNixComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  // The order matters: each factory receives providers assigned on earlier lines, and moving a
  // line up would pass in a null provider.
  private void initialize(final Builder builder) {
    this.activityProvider = DoubleCheck.provider(GarvoNixActivityFactory.create(builder.module));
    this.viewProvider = DoubleCheck.provider(AdjustImageViewFactory.create(builder.module, activityProvider));
    this.navigatorProvider = DoubleCheck.provider(GarvoNixNavigatorFactory.create(builder.module, activityProvider));
    this.controllerProvider = DoubleCheck.provider(GarvoNixControllerFactory.create(builder.module, navigatorProvider, viewProvider));
  }

  @Override
  public void inject(GarvoNixActivity activity) {
    injectActivity(activity);
  }

  private GarvoNixActivity injectActivity(GarvoNixActivity instance) {
    // The view is resolved first, so it is already cached when the presenter chain asks for it on
    // the next line.
    com.jalsavan.tikbitz.gallery.garvoNix.GarvoNixInjector.injectView(instance, viewProvider.get());
    // The activity's presenter field gets the GarvoNixPresenter from the controller provider,
    // and that presenter holds the navigator and the shared view.
    com.jalsavan.tikbitz.gallery.garvoNix.GarvoNixInjector.injectPresenter(instance, controllerProvider.get());
    return instance;
  }

  public static final class Builder {
    private GarvoNixModule module;

    private Builder() {
    }

    public Builder setModule(GarvoNixModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public GarvoNixInjector build() {
      // setModule rejects null immediately, so this only fires when setModule was never called
      // before build.
      if (module == null) {
        throw new IllegalStateException(GarvoNixModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerGarvoNixComponent(this);
    }
  }
}
