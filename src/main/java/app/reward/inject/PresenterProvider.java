/*
 * Builds a reward presenter on each get() by resolving a model and a view from its two providers,
 * then passing both to the module's providePresenter. Because each of those providers resolves the
 * activity itself, one presenter lookup reaches the module's activity twice, once through the
 * model chain and once through the view chain.
 */
package app.reward.inject;

import com.jalsavan.tikbitz.activities.inviteEarn.core.RewardPresenter;
import com.jalsavan.tikbitz.activities.inviteEarn.core.RewardView;

import app.reward.model.RewardModel;

public final class PresenterProvider implements p6.a_2 {
  private final RewardModule module;

  private final p6.a_2<RewardModel> modelProvider;

  private final p6.a_2<RewardView> viewProvider;

  public PresenterProvider(RewardModule module, p6.a_2<RewardModel> modelProvider,
      p6.a_2<RewardView> viewProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public RewardPresenter get() {
    return s5.b_2.b(module.providePresenter(modelProvider.get(), viewProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PresenterProvider create(RewardModule module, p6.a_2<RewardModel> modelProvider,
      p6.a_2<RewardView> viewProvider) {
    return new PresenterProvider(module, modelProvider, viewProvider);
  }
}
