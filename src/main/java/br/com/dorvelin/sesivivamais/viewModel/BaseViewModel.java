package br.com.dorvelin.sesivivamais.viewModel;

import android.arch.lifecycle.ViewModel;

import br.com.dorvelin.sesivivamais.model.remote.AuthService;
import br.com.dorvelin.sesivivamais.model.remote.RedeService;
import br.com.dorvelin.sesivivamais.model.remote.UaaService;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

/**
 * Base of every view model: the three injected services and the requests still running, which
 * are dropped when the view model is cleared. Written in Java so that Kotlin callers may use both
 * the field form (service) and the getter form (getService()).
 */
public abstract class BaseViewModel extends ViewModel {

  @Inject
  public RedeService service;

  @Inject
  public UaaService uaaService;

  @Inject
  public AuthService authService;

  private final CompositeDisposable disposables = new CompositeDisposable();

  public RedeService getService() {
    return service;
  }

  public UaaService getUaaService() {
    return uaaService;
  }

  public AuthService getAuthService() {
    return authService;
  }

  public CompositeDisposable getDisposables() {
    return disposables;
  }

  public abstract void refreshItens();

  @Override
  protected void onCleared() {
    disposables.clear();
  }
}
