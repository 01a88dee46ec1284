/*
 * Wires dependencies into the app's activities, fragments and messaging service. Each inject call
 * builds a fresh view model, fills its fields from ApiModule and a shared local database provider,
 * and hands it to the screen wrapped in a new ViewModelFactory. Construction goes through Builder,
 * which requires an ApiModule before build creates the component and runs initialize. The only
 * state kept between injections is the ApiModule reference and a memoized BancoLocal provider, so
 * every view model that takes a database gets the same BancoLocal from one component. The client,
 * external service, auth service and shared preferences are requested from the module again on
 * every injection, and a null from any of them throws NullPointerException.
 */
package br.com.dorvelin.sesivivamais.module;

import br.com.dorvelin.sesivivamais.common.util.MyFirebaseMessagingService;
import br.com.dorvelin.sesivivamais.common.util.MyFirebaseMessagingService_MembersInjector;
import br.com.dorvelin.sesivivamais.model.local.BancoLocal;
import br.com.dorvelin.sesivivamais.view.activity.CadastroNovasVacinasActivity;
import br.com.dorvelin.sesivivamais.view.activity.CadastroNovasVacinasActivity_MembersInjector;
import br.com.dorvelin.sesivivamais.view.activity.ComentariosActivity;
import br.com.dorvelin.sesivivamais.view.activity.ComentariosActivity_MembersInjector;
import br.com.dorvelin.sesivivamais.view.activity.DadosAcessoActivity;
import br.com.dorvelin.sesivivamais.view.activity.DadosAcessoActivity_MembersInjector;
import br.com.dorvelin.sesivivamais.view.activity.EsqueceuSenhaActivity;
import br.com.dorvelin.sesivivamais.view.activity.EsqueceuSenhaActivity_MembersInjector;
import br.com.dorvelin.sesivivamais.view.activity.FeedsFavoritosActivity;
import br.com.dorvelin.sesivivamais.view.activity.FeedsFavoritosActivity_MembersInjector;
import br.com.dorvelin.sesivivamais.view.activity.LoginActivity;
import br.com.dorvelin.sesivivamais.view.activity.LoginActivity_MembersInjector;
import br.com.dorvelin.sesivivamais.view.activity.MainActivity;
import br.com.dorvelin.sesivivamais.view.activity.MainActivity_MembersInjector;
import br.com.dorvelin.sesivivamais.view.activity.PerguntaActivity;
import br.com.dorvelin.sesivivamais.view.activity.PerguntaActivity_MembersInjector;
import br.com.dorvelin.sesivivamais.view.activity.PrimeiroAcessoActivity;
import br.com.dorvelin.sesivivamais.view.activity.PrimeiroAcessoActivity_MembersInjector;
import br.com.dorvelin.sesivivamais.view.activity.QuestinoarioIgevActivity;
import br.com.dorvelin.sesivivamais.view.activity.QuestinoarioIgevActivity_MembersInjector;
import br.com.dorvelin.sesivivamais.view.activity.SearchFeedActivity;
import br.com.dorvelin.sesivivamais.view.activity.SearchFeedActivity_MembersInjector;
import br.com.dorvelin.sesivivamais.view.activity.SplashActivity;
import br.com.dorvelin.sesivivamais.view.activity.SplashActivity_MembersInjector;
import br.com.dorvelin.sesivivamais.view.activity.TermosDeUsoActivity;
import br.com.dorvelin.sesivivamais.view.activity.TermosDeUsoActivity_MembersInjector;
import br.com.dorvelin.sesivivamais.view.fragment.AdicionarAmigosFragment;
import br.com.dorvelin.sesivivamais.view.fragment.AdicionarAmigosFragment_MembersInjector;
import br.com.dorvelin.sesivivamais.view.fragment.AmigosFragment;
import br.com.dorvelin.sesivivamais.view.fragment.AmigosFragment_MembersInjector;
import br.com.dorvelin.sesivivamais.view.fragment.CadastroMedidasFragment;
import br.com.dorvelin.sesivivamais.view.fragment.CadastroMedidasFragment_MembersInjector;
import br.com.dorvelin.sesivivamais.view.fragment.CadastroVacinasFragment;
import br.com.dorvelin.sesivivamais.view.fragment.CadastroVacinasFragment_MembersInjector;
import br.com.dorvelin.sesivivamais.view.fragment.ConvidarAmigoFragment;
import br.com.dorvelin.sesivivamais.view.fragment.ConvidarAmigoFragment_MembersInjector;
import br.com.dorvelin.sesivivamais.view.fragment.CriarGrupoFragment;
import br.com.dorvelin.sesivivamais.view.fragment.CriarGrupoFragment_MembersInjector;
import br.com.dorvelin.sesivivamais.view.fragment.DetalheGrupoFragment;
import br.com.dorvelin.sesivivamais.view.fragment.DetalheGrupoFragment_MembersInjector;
import br.com.dorvelin.sesivivamais.view.fragment.EditarGrupoFragment;
import br.com.dorvelin.sesivivamais.view.fragment.EditarGrupoFragment_MembersInjector;
import br.com.dorvelin.sesivivamais.view.fragment.FormularioVacinasFragment;
import br.com.dorvelin.sesivivamais.view.fragment.FormularioVacinasFragment_MembersInjector;
import br.com.dorvelin.sesivivamais.view.fragment.GrupoPerguntasFragment;
import br.com.dorvelin.sesivivamais.view.fragment.GrupoPerguntasFragment_MembersInjector;
import br.com.dorvelin.sesivivamais.view.fragment.HistoricoVacinasFragment;
import br.com.dorvelin.sesivivamais.view.fragment.HistoricoVacinasFragment_MembersInjector;
import br.com.dorvelin.sesivivamais.view.fragment.HomeFragment;
import br.com.dorvelin.sesivivamais.view.fragment.HomeFragment_MembersInjector;
import br.com.dorvelin.sesivivamais.view.fragment.IgevFragment;
import br.com.dorvelin.sesivivamais.view.fragment.IgevFragment_MembersInjector;
import br.com.dorvelin.sesivivamais.view.fragment.MeusGruposFragment;
import br.com.dorvelin.sesivivamais.view.fragment.MeusGruposFragment_MembersInjector;
import br.com.dorvelin.sesivivamais.view.fragment.NotificacaoFragment;
import br.com.dorvelin.sesivivamais.view.fragment.NotificacaoFragment_MembersInjector;
import br.com.dorvelin.sesivivamais.view.fragment.PerfilFragment;
import br.com.dorvelin.sesivivamais.view.fragment.PerfilFragment_MembersInjector;
import br.com.dorvelin.sesivivamais.view.fragment.PerguntasFragment;
import br.com.dorvelin.sesivivamais.view.fragment.ProximasDosesFragment;
import br.com.dorvelin.sesivivamais.view.fragment.ProximasDosesFragment_MembersInjector;
import br.com.dorvelin.sesivivamais.view.fragment.RemoverAmigoFragment;
import br.com.dorvelin.sesivivamais.view.fragment.RemoverAmigoFragment_MembersInjector;
import br.com.dorvelin.sesivivamais.view.fragment.SaudeFragment;
import br.com.dorvelin.sesivivamais.view.fragment.SaudeFragment_MembersInjector;
import br.com.dorvelin.sesivivamais.view.fragment.SolicitacaoFragment;
import br.com.dorvelin.sesivivamais.view.fragment.SolicitacaoFragment_MembersInjector;
import br.com.dorvelin.sesivivamais.view.fragment.TodosGruposFragment;
import br.com.dorvelin.sesivivamais.view.fragment.TodosGruposFragment_MembersInjector;
import br.com.dorvelin.sesivivamais.viewModel.AdicionarAmigosViewModel;
import br.com.dorvelin.sesivivamais.viewModel.AdicionarAmigosViewModel_Factory;
import br.com.dorvelin.sesivivamais.viewModel.AmigosViewModel;
import br.com.dorvelin.sesivivamais.viewModel.AmigosViewModel_Factory;
import br.com.dorvelin.sesivivamais.viewModel.BaseViewModel_MembersInjector;
import br.com.dorvelin.sesivivamais.viewModel.CadastroNovasVacinasViewModel;
import br.com.dorvelin.sesivivamais.viewModel.CadastroNovasVacinasViewModel_Factory;
import br.com.dorvelin.sesivivamais.viewModel.CadastroVacinasViewModel;
import br.com.dorvelin.sesivivamais.viewModel.CadastroVacinasViewModel_Factory;
import br.com.dorvelin.sesivivamais.viewModel.ComentariosViewModel;
import br.com.dorvelin.sesivivamais.viewModel.ComentariosViewModel_Factory;
import br.com.dorvelin.sesivivamais.viewModel.ConvidarAmigoViewModel;
import br.com.dorvelin.sesivivamais.viewModel.ConvidarAmigoViewModel_Factory;
import br.com.dorvelin.sesivivamais.viewModel.CriarGrupoViewModel;
import br.com.dorvelin.sesivivamais.viewModel.CriarGrupoViewModel_Factory;
import br.com.dorvelin.sesivivamais.viewModel.DadosAcessoViewModel;
import br.com.dorvelin.sesivivamais.viewModel.DadosAcessoViewModel_Factory;
import br.com.dorvelin.sesivivamais.viewModel.DetalheGrupoViewModel;
import br.com.dorvelin.sesivivamais.viewModel.DetalheGrupoViewModel_Factory;
import br.com.dorvelin.sesivivamais.viewModel.DetalheGrupoViewModel_MembersInjector;
import br.com.dorvelin.sesivivamais.viewModel.EditarGrupoViewModel;
import br.com.dorvelin.sesivivamais.viewModel.EditarGrupoViewModel_Factory;
import br.com.dorvelin.sesivivamais.viewModel.EsqueceuSenhaViewModel;
import br.com.dorvelin.sesivivamais.viewModel.EsqueceuSenhaViewModel_Factory;
import br.com.dorvelin.sesivivamais.viewModel.HomeViewModel;
import br.com.dorvelin.sesivivamais.viewModel.HomeViewModel_Factory;
import br.com.dorvelin.sesivivamais.viewModel.HomeViewModel_MembersInjector;
import br.com.dorvelin.sesivivamais.viewModel.IgevViewModel;
import br.com.dorvelin.sesivivamais.viewModel.IgevViewModel_Factory;
import br.com.dorvelin.sesivivamais.viewModel.IgevViewModel_MembersInjector;
import br.com.dorvelin.sesivivamais.viewModel.LoginViewModel;
import br.com.dorvelin.sesivivamais.viewModel.LoginViewModel_Factory;
import br.com.dorvelin.sesivivamais.viewModel.LoginViewModel_MembersInjector;
import br.com.dorvelin.sesivivamais.viewModel.MainViewModel;
import br.com.dorvelin.sesivivamais.viewModel.MainViewModel_Factory;
import br.com.dorvelin.sesivivamais.viewModel.MainViewModel_MembersInjector;
import br.com.dorvelin.sesivivamais.viewModel.MeusGruposViewModel;
import br.com.dorvelin.sesivivamais.viewModel.MeusGruposViewModel_Factory;
import br.com.dorvelin.sesivivamais.viewModel.NotificacaoViewModel;
import br.com.dorvelin.sesivivamais.viewModel.NotificacaoViewModel_Factory;
import br.com.dorvelin.sesivivamais.viewModel.PerfilViewModel;
import br.com.dorvelin.sesivivamais.viewModel.PerfilViewModel_Factory;
import br.com.dorvelin.sesivivamais.viewModel.PerguntaViewModel;
import br.com.dorvelin.sesivivamais.viewModel.PerguntaViewModel_Factory;
import br.com.dorvelin.sesivivamais.viewModel.PrimeiroAcessoViewModel;
import br.com.dorvelin.sesivivamais.viewModel.PrimeiroAcessoViewModel_Factory;
import br.com.dorvelin.sesivivamais.viewModel.QuestinoarioIgevViewModel;
import br.com.dorvelin.sesivivamais.viewModel.QuestinoarioIgevViewModel_Factory;
import br.com.dorvelin.sesivivamais.viewModel.RemoverAmigoViewModel;
import br.com.dorvelin.sesivivamais.viewModel.RemoverAmigoViewModel_Factory;
import br.com.dorvelin.sesivivamais.viewModel.SaudeViewModel;
import br.com.dorvelin.sesivivamais.viewModel.SaudeViewModel_Factory;
import br.com.dorvelin.sesivivamais.viewModel.SolicitacaoViewModel;
import br.com.dorvelin.sesivivamais.viewModel.SolicitacaoViewModel_Factory;
import br.com.dorvelin.sesivivamais.viewModel.TermosDeUsoViewModel;
import br.com.dorvelin.sesivivamais.viewModel.TermosDeUsoViewModel_Factory;
import br.com.dorvelin.sesivivamais.viewModel.TodosOsGruposViewModel;
import br.com.dorvelin.sesivivamais.viewModel.TodosOsGruposViewModel_Factory;
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements ApiComponent with one inject overload per screen type, and each overload forwards to
 * a private helper. Instances come only from builder().build(), because the constructor is
 * private. A second component would hold its own DoubleCheck provider and so yield a separate
 * BancoLocal, so sharing one database object across screens depends on callers keeping a single
 * component.
 */
@SuppressWarnings({
  "unchecked",
  "rawtypes",
  "KotlinInternal",
  "KotlinInternalInJava",
  "cast"
})
public final class DaggerApiComponent implements ApiComponent {
  // Kept after construction because getClient, externalServices, authService and getSharedPref are
  // invoked on it during each view model injection. Their results are never cached in this class.
  private ApiModule apiModule;

  // DoubleCheck calls the wrapped database factory on the first get() only and returns that same
  // BancoLocal on every later call. Five view model types receive it here: login, main, home,
  // group detail and Igev. The database object is therefore not created until the first of those
  // is injected.
  private Provider<BancoLocal> getDatabaseProvider;

  // Reachable only from Builder.build, which has already rejected a missing module, so initialize
  // never receives a builder whose apiModule is null.
  private DaggerApiComponent(Builder builder) {
    // Must complete before any inject method runs, because every injector dereferences apiModule
    // and getDatabaseProvider. Doing it in the constructor ensures a component can never be
    // observed half set up.
    initialize(builder);

  }

  // Callers obtain a Builder, pass the ApiModule through apiModule(...), then call build();
  // skipping the module makes build throw.
  public static Builder builder() {
    return new Builder();
  }

  // Copies the module out of the builder and sets up the single database provider. Both fields are
  // written only here, so for the component's whole life they refer to the module given at build
  // time.
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The reference is copied, so a later apiModule(...) call on the same builder does not affect
    // a component already built from it.
    this.apiModule = builder.apiModule;
    // The DoubleCheck wrapper makes the database a per-component singleton. Without it, each
    // getDatabaseProvider.get() in the view model injectors would call the module's database
    // factory again.
    this.getDatabaseProvider = DoubleCheck.provider(ApiModule_GetDatabaseFactory.create(builder.apiModule));
  }

  // The splash and login screens both receive a LoginViewModel, but each call below builds its own
  // instance, so the two screens do not share view model state through this component.
  @Override
  public void inject(SplashActivity splashActivity) {
    injectSplashActivity(splashActivity);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    injectLoginActivity(loginActivity);
  }

  // MainActivity and MyFirebaseMessagingService both draw on injectMainViewModel. Each injection
  // yields a separate MainViewModel that shares only the BancoLocal with the other.
  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(EsqueceuSenhaActivity esqueceuSenhaActivity) {
    injectEsqueceuSenhaActivity(esqueceuSenhaActivity);
  }

  // Search, favourites and the home fragment all receive HomeViewModel objects. One is built per
  // injection, never reused across these overloads.
  @Override
  public void inject(SearchFeedActivity searchFeedActivity) {
    injectSearchFeedActivity(searchFeedActivity);
  }

  @Override
  public void inject(PrimeiroAcessoActivity primeiroAcessoActivity) {
    injectPrimeiroAcessoActivity(primeiroAcessoActivity);
  }

  @Override
  public void inject(DadosAcessoActivity dadosAcessoActivity) {
    injectDadosAcessoActivity(dadosAcessoActivity);
  }

  @Override
  public void inject(TermosDeUsoActivity termoActivity) {
    injectTermosDeUsoActivity(termoActivity);
  }

  @Override
  public void inject(ComentariosActivity comentariosActivity) {
    injectComentariosActivity(comentariosActivity);
  }

  @Override
  public void inject(FeedsFavoritosActivity feedsFavoritosActivity) {
    injectFeedsFavoritosActivity(feedsFavoritosActivity);
  }

  @Override
  public void inject(CadastroNovasVacinasActivity cadastroNovasVacinasActivity) {
    injectCadastroNovasVacinasActivity(cadastroNovasVacinasActivity);
  }

  // The parameter name differs from the type, but injection is chosen by the HomeFragment type, so
  // this still goes to injectHomeFragment.
  @Override
  public void inject(HomeFragment feedFragment) {
    injectHomeFragment(feedFragment);
  }

  @Override
  public void inject(DetalheGrupoFragment detalheGrupoFragment) {
    injectDetalheGrupoFragment(detalheGrupoFragment);
  }

  @Override
  public void inject(SaudeFragment saudeFragment) {
    injectSaudeFragment(saudeFragment);
  }

  @Override
  public void inject(ConvidarAmigoFragment convidarAmigoFragment) {
    injectConvidarAmigoFragment(convidarAmigoFragment);
  }

  @Override
  public void inject(CadastroMedidasFragment cadastroMedidasFragment) {
    injectCadastroMedidasFragment(cadastroMedidasFragment);
  }

  @Override
  public void inject(CadastroVacinasFragment cadastroVacinasFragment) {
    injectCadastroVacinasFragment(cadastroVacinasFragment);
  }

  @Override
  public void inject(IgevFragment igevFragment) {
    injectIgevFragment(igevFragment);
  }

  @Override
  public void inject(FormularioVacinasFragment formularioVacinasFragment) {
    injectFormularioVacinasFragment(formularioVacinasFragment);
  }

  @Override
  public void inject(NotificacaoFragment notificacaoFragment) {
    injectNotificacaoFragment(notificacaoFragment);
  }

  @Override
  public void inject(SolicitacaoFragment solicitacaoFragment) {
    injectSolicitacaoFragment(solicitacaoFragment);
  }

  @Override
  public void inject(AdicionarAmigosFragment adicionarAmigosFragment) {
    injectAdicionarAmigosFragment(adicionarAmigosFragment);
  }

  // Unlike the screens, the messaging service is given the view model itself rather than a
  // ViewModelFactory around it.
  @Override
  public void inject(MyFirebaseMessagingService myFirebaseMessagingService) {
    injectMyFirebaseMessagingService(myFirebaseMessagingService);
  }

  @Override
  public void inject(QuestinoarioIgevActivity questinoarioIgevActivity) {
    injectQuestinoarioIgevActivity(questinoarioIgevActivity);
  }

  @Override
  public void inject(PerguntaActivity perguntaActivity) {
    injectPerguntaActivity(perguntaActivity);
  }

  @Override
  public void inject(GrupoPerguntasFragment grupoPerguntasFragment) {
    injectGrupoPerguntasFragment(grupoPerguntasFragment);
  }

  // PerguntasFragment has no injectable members, so this overload leaves the fragment untouched,
  // and calling it has no effect.
  @Override
  public void inject(PerguntasFragment perguntasFragment) {
    // Nothing to inject.
  }

  @Override
  public void inject(RemoverAmigoFragment removerAmigoFragment) {
    injectRemoverAmigoFragment(removerAmigoFragment);
  }

  @Override
  public void inject(MeusGruposFragment meusGruposFragment) {
    injectMeusGruposFragment(meusGruposFragment);
  }

  @Override
  public void inject(TodosGruposFragment todosGruposFragment) {
    injectTodosGruposFragment(todosGruposFragment);
  }

  @Override
  public void inject(CriarGrupoFragment criarGrupoFragment) {
    injectCriarGrupoFragment(criarGrupoFragment);
  }

  @Override
  public void inject(PerfilFragment perfilFragment) {
    injectPerfilFragment(perfilFragment);
  }

  @Override
  public void inject(EditarGrupoFragment editarGrupoFragment) {
    injectEditarGrupoFragment(editarGrupoFragment);
  }

  // Both vaccine dose fragments here and the vaccine registration fragment are backed by
  // CadastroVacinasViewModel, each with a fresh instance.
  @Override
  public void inject(ProximasDosesFragment proximasDosesFragment) {
    injectProximasDosesFragment(proximasDosesFragment);
  }

  @Override
  public void inject(HistoricoVacinasFragment historicoVacinasFragment) {
    injectHistoricoVacinasFragment(historicoVacinasFragment);
  }

  @Override
  public void inject(AmigosFragment amigosFragment) {
    injectAmigosFragment(amigosFragment);
  }

  // Fills a new LoginViewModel in two stages: the three BaseViewModel fields first, then the
  // login-specific local database and shared preferences. Each module result is null-checked, so a
  // null throws NullPointerException with the given message and leaves the earlier fields already
  // set. The method returns the instance it received, which lets callers nest the call inside the
  // ViewModelFactory constructor.
  @CanIgnoreReturnValue
  private LoginViewModel injectLoginViewModel(LoginViewModel instance) {
    // getClient() is called afresh for this view model; whether two view models end up with the
    // same client object depends only on what ApiModule returns.
    BaseViewModel_MembersInjector.injectService(instance, Preconditions.checkNotNull(apiModule.getClient(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectUaaService(instance, Preconditions.checkNotNull(apiModule.externalServices(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectAuthService(instance, Preconditions.checkNotNull(apiModule.authService(), "Cannot return null from a non-@Nullable @Provides method"));
    // Shares the component-wide BancoLocal. The first view model to reach a line like this
    // triggers its creation, and later ones reuse it.
    LoginViewModel_MembersInjector.injectLocalDb(instance, getDatabaseProvider.get());
    // Shared preferences are requested from the module per view model, unlike the database, which
    // comes through the memoizing provider.
    LoginViewModel_MembersInjector.injectSharedPref(instance, Preconditions.checkNotNull(apiModule.getSharedPref(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  // Builds a brand-new LoginViewModel, injects it and wraps it in a new ViewModelFactory for the
  // activity. Nothing is cached, so repeating the injection on the same activity replaces its
  // factory with one holding another fresh view model.
  @CanIgnoreReturnValue
  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivity_MembersInjector.injectViewModelFactory(instance, new ViewModelFactory<>(injectLoginViewModel(LoginViewModel_Factory.newLoginViewModel())));
    return instance;
  }

  // Same wiring as the splash screen. A user passing from splash to login therefore meets two
  // distinct LoginViewModel objects that share only the database and whatever the module methods
  // return.
  @CanIgnoreReturnValue
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    LoginActivity_MembersInjector.injectViewModelFactory(instance, new ViewModelFactory<>(injectLoginViewModel(LoginViewModel_Factory.newLoginViewModel())));
    return instance;
  }

  // Same two-stage order as the login view model, with the subclass fields named local and sp.
  // Base services are injected before the database, so a null shared preference still leaves
  // service, uaaService, authService and local set.
  @CanIgnoreReturnValue
  private MainViewModel injectMainViewModel(MainViewModel instance) {
    BaseViewModel_MembersInjector.injectService(instance, Preconditions.checkNotNull(apiModule.getClient(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectUaaService(instance, Preconditions.checkNotNull(apiModule.externalServices(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectAuthService(instance, Preconditions.checkNotNull(apiModule.authService(), "Cannot return null from a non-@Nullable @Provides method"));
    MainViewModel_MembersInjector.injectLocal(instance, getDatabaseProvider.get());
    MainViewModel_MembersInjector.injectSp(instance, Preconditions.checkNotNull(apiModule.getSharedPref(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  // The MainViewModel created here is separate from the one given to the messaging service, even
  // within one component.
  @CanIgnoreReturnValue
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectViewModelFactory(instance, new ViewModelFactory<>(injectMainViewModel(MainViewModel_Factory.newMainViewModel())));
    return instance;
  }

  // Receives only the three base services. Unlike the login, main, home, group-detail and Igev
  // view models, it gets no database or shared preferences from this component.
  @CanIgnoreReturnValue
  private EsqueceuSenhaViewModel injectEsqueceuSenhaViewModel(EsqueceuSenhaViewModel instance) {
    BaseViewModel_MembersInjector.injectService(instance, Preconditions.checkNotNull(apiModule.getClient(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectUaaService(instance, Preconditions.checkNotNull(apiModule.externalServices(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectAuthService(instance, Preconditions.checkNotNull(apiModule.authService(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  // Each password-recovery activity injection makes one view model and one factory; no module
  // method besides the three base services is called.
  @CanIgnoreReturnValue
  private EsqueceuSenhaActivity injectEsqueceuSenhaActivity(EsqueceuSenhaActivity instance) {
    EsqueceuSenhaActivity_MembersInjector.injectViewModelFactory(instance, new ViewModelFactory<>(injectEsqueceuSenhaViewModel(EsqueceuSenhaViewModel_Factory.newEsqueceuSenhaViewModel())));
    return instance;
  }

  // Worked example: injecting HomeFragment and then SearchFeedActivity runs this method twice.
  // That makes eight module calls in total (client, external services, auth service and shared
  // preferences, twice each) but creates the BancoLocal at most once, on the first get().
  @CanIgnoreReturnValue
  private HomeViewModel injectHomeViewModel(HomeViewModel instance) {
    BaseViewModel_MembersInjector.injectService(instance, Preconditions.checkNotNull(apiModule.getClient(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectUaaService(instance, Preconditions.checkNotNull(apiModule.externalServices(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectAuthService(instance, Preconditions.checkNotNull(apiModule.authService(), "Cannot return null from a non-@Nullable @Provides method"));
    // The local database field is filled only after the base services, so it is the first
    // home-specific field and draws on the shared provider.
    HomeViewModel_MembersInjector.injectLocalDb(instance, getDatabaseProvider.get());
    HomeViewModel_MembersInjector.injectSp(instance, Preconditions.checkNotNull(apiModule.getSharedPref(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  // Search reuses the home view model type rather than a search-specific one; it receives a
  // separate instance from the home fragment's.
  @CanIgnoreReturnValue
  private SearchFeedActivity injectSearchFeedActivity(SearchFeedActivity instance) {
    SearchFeedActivity_MembersInjector.injectViewModelFactory(instance, new ViewModelFactory<>(injectHomeViewModel(HomeViewModel_Factory.newHomeViewModel())));
    return instance;
  }

  // First-access screens get only the base services; anything else this view model needs must come
  // from elsewhere, since no database or preferences are injected here.
  @CanIgnoreReturnValue
  private PrimeiroAcessoViewModel injectPrimeiroAcessoViewModel(PrimeiroAcessoViewModel instance) {
    BaseViewModel_MembersInjector.injectService(instance, Preconditions.checkNotNull(apiModule.getClient(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectUaaService(instance, Preconditions.checkNotNull(apiModule.externalServices(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectAuthService(instance, Preconditions.checkNotNull(apiModule.authService(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  // One fresh PrimeiroAcessoViewModel per activity injection, wrapped in its own factory.
  @CanIgnoreReturnValue
  private PrimeiroAcessoActivity injectPrimeiroAcessoActivity(PrimeiroAcessoActivity instance) {
    PrimeiroAcessoActivity_MembersInjector.injectViewModelFactory(instance, new ViewModelFactory<>(injectPrimeiroAcessoViewModel(PrimeiroAcessoViewModel_Factory.newPrimeiroAcessoViewModel())));
    return instance;
  }

  // Same three base services as the first-access view model, each fetched from the module again
  // and null-checked.
  @CanIgnoreReturnValue
  private DadosAcessoViewModel injectDadosAcessoViewModel(DadosAcessoViewModel instance) {
    BaseViewModel_MembersInjector.injectService(instance, Preconditions.checkNotNull(apiModule.getClient(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectUaaService(instance, Preconditions.checkNotNull(apiModule.externalServices(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectAuthService(instance, Preconditions.checkNotNull(apiModule.authService(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  // Access-data screens follow the same pattern as first access: new view model, base services,
  // new factory.
  @CanIgnoreReturnValue
  private DadosAcessoActivity injectDadosAcessoActivity(DadosAcessoActivity instance) {
    DadosAcessoActivity_MembersInjector.injectViewModelFactory(instance, new ViewModelFactory<>(injectDadosAcessoViewModel(DadosAcessoViewModel_Factory.newDadosAcessoViewModel())));
    return instance;
  }

  // Terms-of-use view model receives only base services; no database access is wired for it.
  @CanIgnoreReturnValue
  private TermosDeUsoViewModel injectTermosDeUsoViewModel(TermosDeUsoViewModel instance) {
    BaseViewModel_MembersInjector.injectService(instance, Preconditions.checkNotNull(apiModule.getClient(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectUaaService(instance, Preconditions.checkNotNull(apiModule.externalServices(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectAuthService(instance, Preconditions.checkNotNull(apiModule.authService(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  // Injecting the terms screen calls the three base service methods on the module once each.
  @CanIgnoreReturnValue
  private TermosDeUsoActivity injectTermosDeUsoActivity(TermosDeUsoActivity instance) {
    TermosDeUsoActivity_MembersInjector.injectViewModelFactory(instance, new ViewModelFactory<>(injectTermosDeUsoViewModel(TermosDeUsoViewModel_Factory.newTermosDeUsoViewModel())));
    return instance;
  }

  // Comment view models take only the network, external and auth services.
  @CanIgnoreReturnValue
  private ComentariosViewModel injectComentariosViewModel(ComentariosViewModel instance) {
    BaseViewModel_MembersInjector.injectService(instance, Preconditions.checkNotNull(apiModule.getClient(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectUaaService(instance, Preconditions.checkNotNull(apiModule.externalServices(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectAuthService(instance, Preconditions.checkNotNull(apiModule.authService(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  // Each ComentariosActivity injection creates its own ComentariosViewModel, so two open comment
  // screens never share one through this component.
  @CanIgnoreReturnValue
  private ComentariosActivity injectComentariosActivity(ComentariosActivity instance) {
    ComentariosActivity_MembersInjector.injectViewModelFactory(instance, new ViewModelFactory<>(injectComentariosViewModel(ComentariosViewModel_Factory.newComentariosViewModel())));
    return instance;
  }

  // Favourites reuse HomeViewModel, so this screen gets the home view model's database and shared
  // preferences as well as the base services, in a fresh instance.
  @CanIgnoreReturnValue
  private FeedsFavoritosActivity injectFeedsFavoritosActivity(FeedsFavoritosActivity instance) {
    FeedsFavoritosActivity_MembersInjector.injectViewModelFactory(instance, new ViewModelFactory<>(injectHomeViewModel(HomeViewModel_Factory.newHomeViewModel())));
    return instance;
  }

  // New-vaccine registration view model: base services only. It is also used by
  // FormularioVacinasFragment, each injection getting its own instance.
  @CanIgnoreReturnValue
  private CadastroNovasVacinasViewModel injectCadastroNovasVacinasViewModel(
      CadastroNovasVacinasViewModel instance) {
    BaseViewModel_MembersInjector.injectService(instance, Preconditions.checkNotNull(apiModule.getClient(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectUaaService(instance, Preconditions.checkNotNull(apiModule.externalServices(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectAuthService(instance, Preconditions.checkNotNull(apiModule.authService(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  // Wraps a fresh CadastroNovasVacinasViewModel in a new ViewModelFactory for the activity.
  @CanIgnoreReturnValue
  private CadastroNovasVacinasActivity injectCadastroNovasVacinasActivity(
      CadastroNovasVacinasActivity instance) {
    CadastroNovasVacinasActivity_MembersInjector.injectViewModelFactory(instance, new ViewModelFactory<>(injectCadastroNovasVacinasViewModel(CadastroNovasVacinasViewModel_Factory.newCadastroNovasVacinasViewModel())));
    return instance;
  }

  // Third screen built on HomeViewModel; see injectHomeViewModel for the call counts this implies.
  @CanIgnoreReturnValue
  private HomeFragment injectHomeFragment(HomeFragment instance) {
    HomeFragment_MembersInjector.injectViewModelFactory(instance, new ViewModelFactory<>(injectHomeViewModel(HomeViewModel_Factory.newHomeViewModel())));
    return instance;
  }

  // Group detail is one of five view models that get the shared database and preferences after the
  // base services. Its subclass fields are injected through DetalheGrupoViewModel_MembersInjector
  // rather than the base injector.
  @CanIgnoreReturnValue
  private DetalheGrupoViewModel injectDetalheGrupoViewModel(DetalheGrupoViewModel instance) {
    BaseViewModel_MembersInjector.injectService(instance, Preconditions.checkNotNull(apiModule.getClient(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectUaaService(instance, Preconditions.checkNotNull(apiModule.externalServices(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectAuthService(instance, Preconditions.checkNotNull(apiModule.authService(), "Cannot return null from a non-@Nullable @Provides method"));
    // Same BancoLocal object as the login, main, home and Igev view models within this component.
    DetalheGrupoViewModel_MembersInjector.injectLocalDb(instance, getDatabaseProvider.get());
    DetalheGrupoViewModel_MembersInjector.injectSp(instance, Preconditions.checkNotNull(apiModule.getSharedPref(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  // Each detail fragment injection builds its own DetalheGrupoViewModel; the edit and create group
  // fragments use different view model types entirely.
  @CanIgnoreReturnValue
  private DetalheGrupoFragment injectDetalheGrupoFragment(DetalheGrupoFragment instance) {
    DetalheGrupoFragment_MembersInjector.injectViewModelFactory(instance, new ViewModelFactory<>(injectDetalheGrupoViewModel(DetalheGrupoViewModel_Factory.newDetalheGrupoViewModel())));
    return instance;
  }

  // Health view model gets only base services. It serves both SaudeFragment and
  // CadastroMedidasFragment, with a fresh instance per injection.
  @CanIgnoreReturnValue
  private SaudeViewModel injectSaudeViewModel(SaudeViewModel instance) {
    BaseViewModel_MembersInjector.injectService(instance, Preconditions.checkNotNull(apiModule.getClient(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectUaaService(instance, Preconditions.checkNotNull(apiModule.externalServices(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectAuthService(instance, Preconditions.checkNotNull(apiModule.authService(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  // A new SaudeViewModel per fragment injection; it does not share state with the one given to the
  // measurements fragment.
  @CanIgnoreReturnValue
  private SaudeFragment injectSaudeFragment(SaudeFragment instance) {
    SaudeFragment_MembersInjector.injectViewModelFactory(instance, new ViewModelFactory<>(injectSaudeViewModel(SaudeViewModel_Factory.newSaudeViewModel())));
    return instance;
  }

  // Invite-friend view model takes only the three base services.
  @CanIgnoreReturnValue
  private ConvidarAmigoViewModel injectConvidarAmigoViewModel(ConvidarAmigoViewModel instance) {
    BaseViewModel_MembersInjector.injectService(instance, Preconditions.checkNotNull(apiModule.getClient(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectUaaService(instance, Preconditions.checkNotNull(apiModule.externalServices(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectAuthService(instance, Preconditions.checkNotNull(apiModule.authService(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  // One fresh ConvidarAmigoViewModel and factory per injection.
  @CanIgnoreReturnValue
  private ConvidarAmigoFragment injectConvidarAmigoFragment(ConvidarAmigoFragment instance) {
    ConvidarAmigoFragment_MembersInjector.injectViewModelFactory(instance, new ViewModelFactory<>(injectConvidarAmigoViewModel(ConvidarAmigoViewModel_Factory.newConvidarAmigoViewModel())));
    return instance;
  }

  // The measurements registration fragment is backed by SaudeViewModel, not a view model of its
  // own, so it gets exactly the health view model's base services.
  @CanIgnoreReturnValue
  private CadastroMedidasFragment injectCadastroMedidasFragment(
      CadastroMedidasFragment instance) {
    CadastroMedidasFragment_MembersInjector.injectViewModelFactory(instance, new ViewModelFactory<>(injectSaudeViewModel(SaudeViewModel_Factory.newSaudeViewModel())));
    return instance;
  }

  // Vaccine registration view model, used by three fragments: registration, upcoming doses and
  // history. Only the base services are injected.
  @CanIgnoreReturnValue
  private CadastroVacinasViewModel injectCadastroVacinasViewModel(
      CadastroVacinasViewModel instance) {
    BaseViewModel_MembersInjector.injectService(instance, Preconditions.checkNotNull(apiModule.getClient(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectUaaService(instance, Preconditions.checkNotNull(apiModule.externalServices(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectAuthService(instance, Preconditions.checkNotNull(apiModule.authService(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  // First of the three fragments backed by CadastroVacinasViewModel; each gets its own instance.
  @CanIgnoreReturnValue
  private CadastroVacinasFragment injectCadastroVacinasFragment(
      CadastroVacinasFragment instance) {
    CadastroVacinasFragment_MembersInjector.injectViewModelFactory(instance, new ViewModelFactory<>(injectCadastroVacinasViewModel(CadastroVacinasViewModel_Factory.newCadastroVacinasViewModel())));
    return instance;
  }

  // Igev view model: base services first, then the shared database and shared preferences, the
  // same order as the other four database-backed view models.
  @CanIgnoreReturnValue
  private IgevViewModel injectIgevViewModel(IgevViewModel instance) {
    BaseViewModel_MembersInjector.injectService(instance, Preconditions.checkNotNull(apiModule.getClient(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectUaaService(instance, Preconditions.checkNotNull(apiModule.externalServices(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectAuthService(instance, Preconditions.checkNotNull(apiModule.authService(), "Cannot return null from a non-@Nullable @Provides method"));
    // Reuses the BancoLocal memoized in getDatabaseProvider rather than requesting a new database
    // from the module.
    IgevViewModel_MembersInjector.injectLocalDb(instance, getDatabaseProvider.get());
    IgevViewModel_MembersInjector.injectSp(instance, Preconditions.checkNotNull(apiModule.getSharedPref(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  // A fresh IgevViewModel per injection; the questionnaire screens use QuestinoarioIgevViewModel
  // instead and get no database.
  @CanIgnoreReturnValue
  private IgevFragment injectIgevFragment(IgevFragment instance) {
    IgevFragment_MembersInjector.injectViewModelFactory(instance, new ViewModelFactory<>(injectIgevViewModel(IgevViewModel_Factory.newIgevViewModel())));
    return instance;
  }

  // The vaccine form fragment shares the new-vaccine view model type with
  // CadastroNovasVacinasActivity, but not the instance.
  @CanIgnoreReturnValue
  private FormularioVacinasFragment injectFormularioVacinasFragment(
      FormularioVacinasFragment instance) {
    FormularioVacinasFragment_MembersInjector.injectViewModelFactory(instance, new ViewModelFactory<>(injectCadastroNovasVacinasViewModel(CadastroNovasVacinasViewModel_Factory.newCadastroNovasVacinasViewModel())));
    return instance;
  }

  // Notification view model takes only base services; no local database is wired for it.
  @CanIgnoreReturnValue
  private NotificacaoViewModel injectNotificacaoViewModel(NotificacaoViewModel instance) {
    BaseViewModel_MembersInjector.injectService(instance, Preconditions.checkNotNull(apiModule.getClient(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectUaaService(instance, Preconditions.checkNotNull(apiModule.externalServices(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectAuthService(instance, Preconditions.checkNotNull(apiModule.authService(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  // One new NotificacaoViewModel and factory per notification fragment injection.
  @CanIgnoreReturnValue
  private NotificacaoFragment injectNotificacaoFragment(NotificacaoFragment instance) {
    NotificacaoFragment_MembersInjector.injectViewModelFactory(instance, new ViewModelFactory<>(injectNotificacaoViewModel(NotificacaoViewModel_Factory.newNotificacaoViewModel())));
    return instance;
  }

  // Request view model gets the three base services, each null-checked.
  @CanIgnoreReturnValue
  private SolicitacaoViewModel injectSolicitacaoViewModel(SolicitacaoViewModel instance) {
    BaseViewModel_MembersInjector.injectService(instance, Preconditions.checkNotNull(apiModule.getClient(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectUaaService(instance, Preconditions.checkNotNull(apiModule.externalServices(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectAuthService(instance, Preconditions.checkNotNull(apiModule.authService(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  // Each SolicitacaoFragment injection yields its own view model instance.
  @CanIgnoreReturnValue
  private SolicitacaoFragment injectSolicitacaoFragment(SolicitacaoFragment instance) {
    SolicitacaoFragment_MembersInjector.injectViewModelFactory(instance, new ViewModelFactory<>(injectSolicitacaoViewModel(SolicitacaoViewModel_Factory.newSolicitacaoViewModel())));
    return instance;
  }

  // Add-friends view model receives only base services, like the invite and remove-friend view
  // models.
  @CanIgnoreReturnValue
  private AdicionarAmigosViewModel injectAdicionarAmigosViewModel(
      AdicionarAmigosViewModel instance) {
    BaseViewModel_MembersInjector.injectService(instance, Preconditions.checkNotNull(apiModule.getClient(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectUaaService(instance, Preconditions.checkNotNull(apiModule.externalServices(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectAuthService(instance, Preconditions.checkNotNull(apiModule.authService(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  // Fresh AdicionarAmigosViewModel wrapped in a new factory for the fragment.
  @CanIgnoreReturnValue
  private AdicionarAmigosFragment injectAdicionarAmigosFragment(AdicionarAmigosFragment instance) {
    AdicionarAmigosFragment_MembersInjector.injectViewModelFactory(instance, new ViewModelFactory<>(injectAdicionarAmigosViewModel(AdicionarAmigosViewModel_Factory.newAdicionarAmigosViewModel())));
    return instance;
  }

  // The service's view model field receives a fully injected MainViewModel directly, with no
  // factory in between. Every injection of the service creates another MainViewModel and re-reads
  // the module's four services, while the database is shared.
  @CanIgnoreReturnValue
  private MyFirebaseMessagingService injectMyFirebaseMessagingService(
      MyFirebaseMessagingService instance) {
    MyFirebaseMessagingService_MembersInjector.injectViewModel(instance, injectMainViewModel(MainViewModel_Factory.newMainViewModel()));
    return instance;
  }

  // Questionnaire view model takes only base services. It backs both QuestinoarioIgevActivity and
  // GrupoPerguntasFragment, with a separate instance each.
  @CanIgnoreReturnValue
  private QuestinoarioIgevViewModel injectQuestinoarioIgevViewModel(
      QuestinoarioIgevViewModel instance) {
    BaseViewModel_MembersInjector.injectService(instance, Preconditions.checkNotNull(apiModule.getClient(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectUaaService(instance, Preconditions.checkNotNull(apiModule.externalServices(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectAuthService(instance, Preconditions.checkNotNull(apiModule.authService(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  // New questionnaire view model and factory for each activity injection.
  @CanIgnoreReturnValue
  private QuestinoarioIgevActivity injectQuestinoarioIgevActivity(
      QuestinoarioIgevActivity instance) {
    QuestinoarioIgevActivity_MembersInjector.injectViewModelFactory(instance, new ViewModelFactory<>(injectQuestinoarioIgevViewModel(QuestinoarioIgevViewModel_Factory.newQuestinoarioIgevViewModel())));
    return instance;
  }

  // Question view model receives the three base services only.
  @CanIgnoreReturnValue
  private PerguntaViewModel injectPerguntaViewModel(PerguntaViewModel instance) {
    BaseViewModel_MembersInjector.injectService(instance, Preconditions.checkNotNull(apiModule.getClient(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectUaaService(instance, Preconditions.checkNotNull(apiModule.externalServices(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectAuthService(instance, Preconditions.checkNotNull(apiModule.authService(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  // One fresh PerguntaViewModel per PerguntaActivity injection; PerguntasFragment receives nothing
  // at all.
  @CanIgnoreReturnValue
  private PerguntaActivity injectPerguntaActivity(PerguntaActivity instance) {
    PerguntaActivity_MembersInjector.injectViewModelFactory(instance, new ViewModelFactory<>(injectPerguntaViewModel(PerguntaViewModel_Factory.newPerguntaViewModel())));
    return instance;
  }

  // The question-group fragment is backed by the questionnaire view model type, not by
  // PerguntaViewModel, so it gets its own QuestinoarioIgevViewModel.
  @CanIgnoreReturnValue
  private GrupoPerguntasFragment injectGrupoPerguntasFragment(GrupoPerguntasFragment instance) {
    GrupoPerguntasFragment_MembersInjector.injectViewModelFactory(instance, new ViewModelFactory<>(injectQuestinoarioIgevViewModel(QuestinoarioIgevViewModel_Factory.newQuestinoarioIgevViewModel())));
    return instance;
  }

  // Remove-friend view model: base services only, each fetched from the module again.
  @CanIgnoreReturnValue
  private RemoverAmigoViewModel injectRemoverAmigoViewModel(RemoverAmigoViewModel instance) {
    BaseViewModel_MembersInjector.injectService(instance, Preconditions.checkNotNull(apiModule.getClient(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectUaaService(instance, Preconditions.checkNotNull(apiModule.externalServices(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectAuthService(instance, Preconditions.checkNotNull(apiModule.authService(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  // Each injection of the remove-friend fragment builds its own view model and factory.
  @CanIgnoreReturnValue
  private RemoverAmigoFragment injectRemoverAmigoFragment(RemoverAmigoFragment instance) {
    RemoverAmigoFragment_MembersInjector.injectViewModelFactory(instance, new ViewModelFactory<>(injectRemoverAmigoViewModel(RemoverAmigoViewModel_Factory.newRemoverAmigoViewModel())));
    return instance;
  }

  // My-groups view model receives only base services, unlike group detail, which also gets the
  // database.
  @CanIgnoreReturnValue
  private MeusGruposViewModel injectMeusGruposViewModel(MeusGruposViewModel instance) {
    BaseViewModel_MembersInjector.injectService(instance, Preconditions.checkNotNull(apiModule.getClient(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectUaaService(instance, Preconditions.checkNotNull(apiModule.externalServices(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectAuthService(instance, Preconditions.checkNotNull(apiModule.authService(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  // Fresh MeusGruposViewModel per fragment injection.
  @CanIgnoreReturnValue
  private MeusGruposFragment injectMeusGruposFragment(MeusGruposFragment instance) {
    MeusGruposFragment_MembersInjector.injectViewModelFactory(instance, new ViewModelFactory<>(injectMeusGruposViewModel(MeusGruposViewModel_Factory.newMeusGruposViewModel())));
    return instance;
  }

  @CanIgnoreReturnValue
  private TodosOsGruposViewModel injectTodosOsGruposViewModel(TodosOsGruposViewModel instance) {
    BaseViewModel_MembersInjector.injectService(instance, Preconditions.checkNotNull(apiModule.getClient(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectUaaService(instance, Preconditions.checkNotNull(apiModule.externalServices(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectAuthService(instance, Preconditions.checkNotNull(apiModule.authService(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  @CanIgnoreReturnValue
  private TodosGruposFragment injectTodosGruposFragment(TodosGruposFragment instance) {
    TodosGruposFragment_MembersInjector.injectViewModelFactory(instance, new ViewModelFactory<>(injectTodosOsGruposViewModel(TodosOsGruposViewModel_Factory.newTodosOsGruposViewModel())));
    return instance;
  }

  // Create-group view model receives only the three base services.
  @CanIgnoreReturnValue
  private CriarGrupoViewModel injectCriarGrupoViewModel(CriarGrupoViewModel instance) {
    BaseViewModel_MembersInjector.injectService(instance, Preconditions.checkNotNull(apiModule.getClient(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectUaaService(instance, Preconditions.checkNotNull(apiModule.externalServices(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectAuthService(instance, Preconditions.checkNotNull(apiModule.authService(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  // One fresh CriarGrupoViewModel per create-group fragment injection.
  @CanIgnoreReturnValue
  private CriarGrupoFragment injectCriarGrupoFragment(CriarGrupoFragment instance) {
    CriarGrupoFragment_MembersInjector.injectViewModelFactory(instance, new ViewModelFactory<>(injectCriarGrupoViewModel(CriarGrupoViewModel_Factory.newCriarGrupoViewModel())));
    return instance;
  }

  // Profile view model gets only base services; no shared preferences are injected even though
  // several other view models receive them.
  @CanIgnoreReturnValue
  private PerfilViewModel injectPerfilViewModel(PerfilViewModel instance) {
    BaseViewModel_MembersInjector.injectService(instance, Preconditions.checkNotNull(apiModule.getClient(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectUaaService(instance, Preconditions.checkNotNull(apiModule.externalServices(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectAuthService(instance, Preconditions.checkNotNull(apiModule.authService(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  // New PerfilViewModel and factory per profile fragment injection.
  @CanIgnoreReturnValue
  private PerfilFragment injectPerfilFragment(PerfilFragment instance) {
    PerfilFragment_MembersInjector.injectViewModelFactory(instance, new ViewModelFactory<>(injectPerfilViewModel(PerfilViewModel_Factory.newPerfilViewModel())));
    return instance;
  }

  // Edit-group view model receives only the base services, not the database given to the group
  // detail view model.
  @CanIgnoreReturnValue
  private EditarGrupoViewModel injectEditarGrupoViewModel(EditarGrupoViewModel instance) {
    BaseViewModel_MembersInjector.injectService(instance, Preconditions.checkNotNull(apiModule.getClient(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectUaaService(instance, Preconditions.checkNotNull(apiModule.externalServices(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectAuthService(instance, Preconditions.checkNotNull(apiModule.authService(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  // Each edit-group fragment injection creates its own EditarGrupoViewModel.
  @CanIgnoreReturnValue
  private EditarGrupoFragment injectEditarGrupoFragment(EditarGrupoFragment instance) {
    EditarGrupoFragment_MembersInjector.injectViewModelFactory(instance, new ViewModelFactory<>(injectEditarGrupoViewModel(EditarGrupoViewModel_Factory.newEditarGrupoViewModel())));
    return instance;
  }

  // Upcoming-doses fragment is backed by CadastroVacinasViewModel, in an instance separate from
  // the registration and history fragments' ones.
  @CanIgnoreReturnValue
  private ProximasDosesFragment injectProximasDosesFragment(ProximasDosesFragment instance) {
    ProximasDosesFragment_MembersInjector.injectViewModelFactory(instance, new ViewModelFactory<>(injectCadastroVacinasViewModel(CadastroVacinasViewModel_Factory.newCadastroVacinasViewModel())));
    return instance;
  }

  // Vaccine history is the third fragment on CadastroVacinasViewModel; injecting all three builds
  // three view models and calls each base service method three times.
  @CanIgnoreReturnValue
  private HistoricoVacinasFragment injectHistoricoVacinasFragment(
      HistoricoVacinasFragment instance) {
    HistoricoVacinasFragment_MembersInjector.injectViewModelFactory(instance, new ViewModelFactory<>(injectCadastroVacinasViewModel(CadastroVacinasViewModel_Factory.newCadastroVacinasViewModel())));
    return instance;
  }

  // Friends view model takes only base services.
  @CanIgnoreReturnValue
  private AmigosViewModel injectAmigosViewModel(AmigosViewModel instance) {
    BaseViewModel_MembersInjector.injectService(instance, Preconditions.checkNotNull(apiModule.getClient(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectUaaService(instance, Preconditions.checkNotNull(apiModule.externalServices(), "Cannot return null from a non-@Nullable @Provides method"));
    BaseViewModel_MembersInjector.injectAuthService(instance, Preconditions.checkNotNull(apiModule.authService(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  // Fresh AmigosViewModel and factory for each friends fragment injection.
  @CanIgnoreReturnValue
  private AmigosFragment injectAmigosFragment(AmigosFragment instance) {
    AmigosFragment_MembersInjector.injectViewModelFactory(instance, new ViewModelFactory<>(injectAmigosViewModel(AmigosViewModel_Factory.newAmigosViewModel())));
    return instance;
  }

  // Collects the single required dependency before the component exists. build() can be called
  // more than once, each time producing an independent component with its own database provider.
  public static final class Builder {
    /**
     * Stays null until apiModule(...) is called; build() checks this before constructing anything.
     */
    private ApiModule apiModule;

    /**
     * Private so callers must go through DaggerApiComponent.builder().
     */
    private Builder() {
    }

    /**
     * Calling this more than once keeps only the last module passed.
     */
    public Builder apiModule(ApiModule apiModule) {
      // A null argument throws NullPointerException here, so the field can only ever be null
      // through never being set.
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    /**
     * Returns the ApiComponent interface type, so callers see only the inject overloads, not the
     * private helpers.
     */
    public ApiComponent build() {
      // Fails fast with IllegalStateException naming the module class, instead of deferring a
      // NullPointerException to the first injection.
      if (apiModule == null) {
        throw new IllegalStateException(ApiModule.class.getCanonicalName() + " must be set");
      }
      // The builder itself is passed in; initialize reads the module from it, and later builder
      // changes do not reach this component.
      return new DaggerApiComponent(this);
    }
  }
}
