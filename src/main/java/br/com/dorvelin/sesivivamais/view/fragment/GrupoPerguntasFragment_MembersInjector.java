/*
 * Fills a GrupoPerguntasFragment's viewModelFactory with the QuestinoarioIgevViewModel factory.
 * injectMembers fetches the factory from the Provider and hands it to the static setter, which
 * writes the field.
 */
package br.com.dorvelin.sesivivamais.view.fragment;

import br.com.dorvelin.sesivivamais.viewModel.QuestinoarioIgevViewModel;
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GrupoPerguntasFragment_MembersInjector implements MembersInjector<GrupoPerguntasFragment> {
  /**
   * Consulted on every injectMembers call, so two fragments get whatever the Provider returns on
   * each of two calls.
   */
  private final Provider<ViewModelFactory<QuestinoarioIgevViewModel>> viewModelFactoryProvider;

  public GrupoPerguntasFragment_MembersInjector(
      Provider<ViewModelFactory<QuestinoarioIgevViewModel>> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<GrupoPerguntasFragment> create(
      Provider<ViewModelFactory<QuestinoarioIgevViewModel>> viewModelFactoryProvider) {
    return new GrupoPerguntasFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(GrupoPerguntasFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Plain field assignment with no null check, so a null factory is stored as given.
   */
  public static void injectViewModelFactory(GrupoPerguntasFragment instance,
      ViewModelFactory<QuestinoarioIgevViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
