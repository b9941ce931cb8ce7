/*
 * Wires the creation screen. A Builder takes a CreationModule, and the component chains four
 * factories, each wrapped in DoubleCheck so every object is made at most once per component.
 * inject then hands the cached view and controller to the activity. The activity provider feeds
 * the view and navigator providers, and those feed the controller provider. Objects are built
 * lazily, on the first get during inject.
 */
package app.creation.di;

import com.jalsavan.tikbitz.activities.creation.CreationActivity;
import com.jalsavan.tikbitz.activities.creation.CreationActivityAccessor;
import com.jalsavan.tikbitz.activities.creation.core.CreationPresenter;
import com.jalsavan.tikbitz.activities.creation.core.CreationNavigator;
import com.jalsavan.tikbitz.activities.creation.core.CreationView;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerCreationComponent implements CreationInjector {
  private Provider<CreationActivity> activityProvider;

  private Provider<CreationView> viewProvider;

  private Provider<CreationNavigator> navigatorProvider;

  private Provider<CreationPresenter> controllerProvider;

  private DaggerCreationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Each provider is assigned before the next line reads it. Reordering these lines would hand a
  // null provider to a factory and fail at the first get.
  private void initialize(final Builder builder) {
    this.activityProvider = DoubleCheck.provider(CreationActivityFactory.create(builder.module));
    this.viewProvider = DoubleCheck.provider(CreationViewFactory.create(builder.module, activityProvider));
    this.navigatorProvider = DoubleCheck.provider(CreationNavigatorFactory.create(builder.module, activityProvider));
    this.controllerProvider = DoubleCheck.provider(CreationControllerFactory.create(builder.module, navigatorProvider, viewProvider));
  }

  @Override
  public void inject(CreationActivity activity) {
    injectActivity(activity);
  }

  private CreationActivity injectActivity(CreationActivity instance) {
    // The view is fetched first, so when the controller is built on the next line it reuses this
    // same cached view.
    CreationActivityAccessor.setView(instance, viewProvider.get());
    // The activity's presenter slot receives the controller, not the CreationNavigator, which is
    // reachable through the controller.
    CreationActivityAccessor.setPresenter(instance, controllerProvider.get());
    return instance;
  }

  public static final class Builder {
    private CreationModule module;

    private Builder() {
    }

    public Builder setModule(CreationModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public CreationInjector build() {
      // setModule already refuses null, so this check catches a builder on which setModule was
      // never called.
      if (module == null) {
        throw new IllegalStateException(CreationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerCreationComponent(this);
    }
  }
}
