/*
 * Builds a reward presenter on each get() by resolving a model and a view from its two providers,
 * then passing both to the module's providePresenter. Because each of those providers resolves the
 * activity itself, one presenter lookup reaches the module's activity twice, once through the
 * model chain and once through the view chain.
 */
package app.reward.inject;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.jalsavan.tikbitz.activities.inviteEarn.core.RewardPresenter;
import com.jalsavan.tikbitz.activities.inviteEarn.core.RewardView;

import app.reward.model.RewardModel;

public final class PresenterProvider implements Provider<RewardPresenter> {
  private final RewardModule module;

  private final Provider<RewardModel> modelProvider;

  private final Provider<RewardView> viewProvider;

  public PresenterProvider(RewardModule module, Provider<RewardModel> modelProvider,
      Provider<RewardView> viewProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public RewardPresenter get() {
    return Preconditions.checkNotNull(module.providePresenter(modelProvider.get(), viewProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PresenterProvider create(RewardModule module, Provider<RewardModel> modelProvider,
      Provider<RewardView> viewProvider) {
    return new PresenterProvider(module, modelProvider, viewProvider);
  }
}
