/*
 * Fills the viewModelFactory field of a FeedsFavoritosActivity with a factory for HomeViewModel,
 * not a favourites-specific model. injectMembers takes it from the held Provider and hands it to
 * the static injectViewModelFactory.
 */
package br.com.dorvelin.sesivivamais.view.activity;

import br.com.dorvelin.sesivivamais.viewModel.HomeViewModel;
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedsFavoritosActivity_MembersInjector
    implements MembersInjector<FeedsFavoritosActivity> {
  private final Provider<ViewModelFactory<HomeViewModel>> viewModelFactoryProvider;

  public FeedsFavoritosActivity_MembersInjector(
      Provider<ViewModelFactory<HomeViewModel>> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FeedsFavoritosActivity> create(
      Provider<ViewModelFactory<HomeViewModel>> viewModelFactoryProvider) {
    return new FeedsFavoritosActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FeedsFavoritosActivity instance) {
    // The provider is asked anew on each call, so repeated injection may store a different factory
    // object.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so a caller with a factory in hand can set the field without a Provider; null is
   * stored as given.
   */
  public static void injectViewModelFactory(
      FeedsFavoritosActivity instance, ViewModelFactory<HomeViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
