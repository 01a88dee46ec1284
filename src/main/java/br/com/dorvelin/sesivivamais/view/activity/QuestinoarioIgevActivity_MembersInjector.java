/*
 * Fills the viewModelFactory field of a QuestinoarioIgevActivity. injectMembers takes a
 * ViewModelFactory<QuestinoarioIgevViewModel> from the held Provider and passes it to the static
 * injectViewModelFactory, which writes the field directly.
 */
package br.com.dorvelin.sesivivamais.view.activity;

import br.com.dorvelin.sesivivamais.viewModel.QuestinoarioIgevViewModel;
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuestinoarioIgevActivity_MembersInjector
    implements MembersInjector<QuestinoarioIgevActivity> {
  private final Provider<ViewModelFactory<QuestinoarioIgevViewModel>> viewModelFactoryProvider;

  public QuestinoarioIgevActivity_MembersInjector(
      Provider<ViewModelFactory<QuestinoarioIgevViewModel>> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<QuestinoarioIgevActivity> create(
      Provider<ViewModelFactory<QuestinoarioIgevViewModel>> viewModelFactoryProvider) {
    return new QuestinoarioIgevActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(QuestinoarioIgevActivity instance) {
    // The provider is asked anew on each call, so injecting the same activity twice may store a
    // different factory object.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so a caller with a factory in hand can set the field without a Provider; null is
   * stored as given.
   */
  public static void injectViewModelFactory(
      QuestinoarioIgevActivity instance,
      ViewModelFactory<QuestinoarioIgevViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
