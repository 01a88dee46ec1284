/*
 * Fills the viewModelFactory field of a SearchFeedActivity with a factory for HomeViewModel, the
 * same model type the favourites screen uses. injectMembers takes it from the held Provider and
 * hands it to the static injectViewModelFactory.
 */
package br.com.dorvelin.sesivivamais.view.activity;

import br.com.dorvelin.sesivivamais.viewModel.HomeViewModel;
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFeedActivity_MembersInjector
    implements MembersInjector<SearchFeedActivity> {
  private final Provider<ViewModelFactory<HomeViewModel>> viewModelFactoryProvider;

  public SearchFeedActivity_MembersInjector(
      Provider<ViewModelFactory<HomeViewModel>> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SearchFeedActivity> create(
      Provider<ViewModelFactory<HomeViewModel>> viewModelFactoryProvider) {
    return new SearchFeedActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SearchFeedActivity instance) {
    // The provider is asked anew on each call, so repeated injection may store a different factory
    // object.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so a caller with a factory in hand can set the field without a Provider; null is
   * stored as given.
   */
  public static void injectViewModelFactory(
      SearchFeedActivity instance, ViewModelFactory<HomeViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
