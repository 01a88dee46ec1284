package br.com.dorvelin.sesivivamais.view.fragment;

import br.com.dorvelin.sesivivamais.viewModel.TodosOsGruposViewModel;
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TodosGruposFragment_MembersInjector implements MembersInjector<TodosGruposFragment> {
  private final Provider<ViewModelFactory<TodosOsGruposViewModel>> viewModelFactoryProvider;

  public TodosGruposFragment_MembersInjector(
      Provider<ViewModelFactory<TodosOsGruposViewModel>> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TodosGruposFragment> create(
      Provider<ViewModelFactory<TodosOsGruposViewModel>> viewModelFactoryProvider) {
    return new TodosGruposFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TodosGruposFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(TodosGruposFragment instance,
      ViewModelFactory<TodosOsGruposViewModel> viewModelFactory) {
    // This is a plain field assignment with no check, so passing null leaves the fragment without
    // a factory.
    instance.viewModelFactory = viewModelFactory;
  }
}
