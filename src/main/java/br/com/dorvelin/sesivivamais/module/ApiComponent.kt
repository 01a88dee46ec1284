/*
 * Declares the Dagger component that fills the @Inject fields of the app's activities, fragments
 * and messaging service from the bindings in ApiModule. Each screen passes itself to the inject
 * overload for its own class, and Dagger generates the code that sets that object's fields.
 * Injected fields stay unset until that call runs, so a screen must call inject before it reads
 * any of them. Every injection target must be listed here; passing any other type fails at compile
 * time.
 */
package br.com.dorvelin.sesivivamais.module

import br.com.dorvelin.sesivivamais.common.util.MyFirebaseMessagingService
import br.com.dorvelin.sesivivamais.view.activity.CadastroNovasVacinasActivity
import br.com.dorvelin.sesivivamais.view.activity.ComentariosActivity
import br.com.dorvelin.sesivivamais.view.activity.DadosAcessoActivity
import br.com.dorvelin.sesivivamais.view.activity.EsqueceuSenhaActivity
import br.com.dorvelin.sesivivamais.view.activity.FeedsFavoritosActivity
import br.com.dorvelin.sesivivamais.view.activity.LoginActivity
import br.com.dorvelin.sesivivamais.view.activity.MainActivity
import br.com.dorvelin.sesivivamais.view.activity.PerguntaActivity
import br.com.dorvelin.sesivivamais.view.activity.PrimeiroAcessoActivity
import br.com.dorvelin.sesivivamais.view.activity.QuestinoarioIgevActivity
import br.com.dorvelin.sesivivamais.view.activity.SearchFeedActivity
import br.com.dorvelin.sesivivamais.view.activity.SplashActivity
import br.com.dorvelin.sesivivamais.view.activity.TermosDeUsoActivity
import br.com.dorvelin.sesivivamais.view.fragment.AdicionarAmigosFragment
import br.com.dorvelin.sesivivamais.view.fragment.AmigosFragment
import br.com.dorvelin.sesivivamais.view.fragment.CadastroMedidasFragment
import br.com.dorvelin.sesivivamais.view.fragment.CadastroVacinasFragment
import br.com.dorvelin.sesivivamais.view.fragment.ConvidarAmigoFragment
import br.com.dorvelin.sesivivamais.view.fragment.CriarGrupoFragment
import br.com.dorvelin.sesivivamais.view.fragment.DetalheGrupoFragment
import br.com.dorvelin.sesivivamais.view.fragment.EditarGrupoFragment
import br.com.dorvelin.sesivivamais.view.fragment.FormularioVacinasFragment
import br.com.dorvelin.sesivivamais.view.fragment.GrupoPerguntasFragment
import br.com.dorvelin.sesivivamais.view.fragment.HistoricoVacinasFragment
import br.com.dorvelin.sesivivamais.view.fragment.HomeFragment
import br.com.dorvelin.sesivivamais.view.fragment.IgevFragment
import br.com.dorvelin.sesivivamais.view.fragment.MeusGruposFragment
import br.com.dorvelin.sesivivamais.view.fragment.NotificacaoFragment
import br.com.dorvelin.sesivivamais.view.fragment.PerfilFragment
import br.com.dorvelin.sesivivamais.view.fragment.PerguntasFragment
import br.com.dorvelin.sesivivamais.view.fragment.ProximasDosesFragment
import br.com.dorvelin.sesivivamais.view.fragment.RemoverAmigoFragment
import br.com.dorvelin.sesivivamais.view.fragment.SaudeFragment
import br.com.dorvelin.sesivivamais.view.fragment.SolicitacaoFragment
import br.com.dorvelin.sesivivamais.view.fragment.TodosGruposFragment
import dagger.Component
import javax.inject.Singleton

/**
 * Singleton-scoped bindings from ApiModule are created once per instance of this component, so
 * objects injected through different component instances do not share them.
 */
@Singleton
@Component(modules = [(ApiModule::class)])
interface ApiComponent {
    fun inject(login: LoginActivity)
    fun inject(splash: SplashActivity)
    fun inject(main: MainActivity)
    /**
     * The messaging service is not a screen, yet it is injected through the same component and
     * gets the same singleton-scoped objects as the screens that share that component instance.
     */
    fun inject(firebaseMessagingService: MyFirebaseMessagingService)
    /**
     * The fragment overloads work the same way as the activity ones; a new fragment that needs
     * injection needs its own line here.
     */
    fun inject(fragment: HomeFragment)
    fun inject(fragment: NotificacaoFragment)
    fun inject(fragment: PerfilFragment)
    fun inject(fragment: CriarGrupoFragment)
    fun inject(fragment: FormularioVacinasFragment)
    fun inject(fragment: ConvidarAmigoFragment)
    fun inject(fragment: AdicionarAmigosFragment)
    fun inject(fragment: RemoverAmigoFragment)
    fun inject(fragment: CadastroVacinasFragment)
    fun inject(fragment: CadastroMedidasFragment)
    fun inject(fragment: SolicitacaoFragment)
    fun inject(fragment: EditarGrupoFragment)
    fun inject(fragment: TodosGruposFragment)
    fun inject(fragment: MeusGruposFragment)
    fun inject(fragment: SaudeFragment)
    fun inject(fragment: ProximasDosesFragment)
    fun inject(fragment: IgevFragment)
    fun inject(fragment: PerguntasFragment)
    fun inject(fragment: GrupoPerguntasFragment)
    fun inject(fragment: AmigosFragment)
    fun inject(fragment: DetalheGrupoFragment)
    fun inject(fragment: HistoricoVacinasFragment)
    fun inject(activity: QuestinoarioIgevActivity)
    fun inject(activity: ComentariosActivity)
    fun inject(activity: PrimeiroAcessoActivity)
    fun inject(activity: CadastroNovasVacinasActivity)
    fun inject(activity: DadosAcessoActivity)
    fun inject(activity: TermosDeUsoActivity)
    fun inject(activity: EsqueceuSenhaActivity)
    fun inject(activity: FeedsFavoritosActivity)
    fun inject(activity: PerguntaActivity)
    /**
     * Adding a target means adding a method here so that Dagger generates its members injector;
     * removing one breaks the matching inject call.
     */
    fun inject(activity: SearchFeedActivity)

}
