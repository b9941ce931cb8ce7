/*
 * Wires the download screen, in the shape of app/exit/injection's component: each provider is
 * wrapped in DoubleCheck, so the activity, holder, view and presenter are created once per
 * component, and inject gives the activity the view its presenter was built with.
 */
package downloadinject;

import com.jalsavan.tikbitz.activities.download.DownloadActivity;
import com.jalsavan.tikbitz.activities.download.DownloadActivityInjector;
import com.jalsavan.tikbitz.activities.download.core.DownloadPresenter;
import com.jalsavan.tikbitz.activities.download.core.DownloadView;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import holder.ActivityHolder;
import javax.inject.Provider;

public final class DaggerDownloadComponent {
  private Provider<DownloadActivity> activityProvider;

  private Provider<ActivityHolder<DownloadActivity>> holderProvider;

  private Provider<DownloadView> viewProvider;

  private Provider<DownloadPresenter> presenterProvider;

  /**
   * Nothing is built here: each lambda runs only on its provider's first get, reading the module
   * captured from the builder.
   */
  private DaggerDownloadComponent(Builder builder) {
    DownloadModule module = builder.module;
    // The activity comes from the module, and checkNotNull throws on the first get if the module
    // holds null, instead of passing null on to the holder and view.
    this.activityProvider = DoubleCheck.provider(() -> Preconditions.checkNotNull(module.getActivity()));
    this.holderProvider = DoubleCheck.provider(() -> module.provideHolder(activityProvider.get()));
    this.viewProvider = DoubleCheck.provider(() -> module.provideView(activityProvider.get()));
    // DoubleCheck keeps the first result, so the presenter is built with the very view instance
    // that inject later hands to the activity.
    this.presenterProvider = DoubleCheck.provider(() -> module.providePresenter(holderProvider.get(), viewProvider.get()));
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Calling inject again, or for another activity, hands out the same cached view and presenter;
   * no new ones are created per call.
   */
  public void inject(DownloadActivity activity) {
    DownloadActivityInjector.setView(activity, viewProvider.get());
    DownloadActivityInjector.setPresenter(activity, presenterProvider.get());
  }

  public static final class Builder {
    private DownloadModule module;

    private Builder() {}

    /**
     * build fails fast when downloadModule was never called, and downloadModule rejects null
     * through checkNotNull, so a built component always has a module.
     */
    public DaggerDownloadComponent build() {
      if (module == null) {
        throw new IllegalStateException(DownloadModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerDownloadComponent(this);
    }

    public Builder downloadModule(DownloadModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
