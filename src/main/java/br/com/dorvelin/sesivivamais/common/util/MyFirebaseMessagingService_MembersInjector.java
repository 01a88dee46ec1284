/*
 * Fills MyFirebaseMessagingService's viewModel field from a MainViewModel provider held since
 * construction. injectMembers asks the provider once per call and hands the result to the static
 * injectViewModel, which assigns the field directly, so the field must be reachable from this
 * package.
 */
package br.com.dorvelin.sesivivamais.common.util;

import br.com.dorvelin.sesivivamais.viewModel.MainViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFirebaseMessagingService_MembersInjector
    implements MembersInjector<MyFirebaseMessagingService> {
  private final Provider<MainViewModel> viewModelProvider;

  public MyFirebaseMessagingService_MembersInjector(Provider<MainViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MyFirebaseMessagingService> create(
      Provider<MainViewModel> viewModelProvider) {
    return new MyFirebaseMessagingService_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MyFirebaseMessagingService instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(MyFirebaseMessagingService instance, MainViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
