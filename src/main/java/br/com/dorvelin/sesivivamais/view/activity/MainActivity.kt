/*
 * Hosts the app's main screen: a navigation drawer, a bottom navigation bar and one content
 * container whose fragment is swapped by string keys. Drawer header buttons, bottom bar taps and
 * outside callers all go through chooseFragment, which builds a new fragment, hands any argument
 * to the application object and commits a replace that is added to the back stack. A back stack
 * listener then recolors the bottom bar and selects the item that matches the visible fragment.
 * The shared bottomNavRedirect flag decides whether that selection may itself open a fragment.
 * User data arrives through MainViewModel LiveData, and logout can start from the drawer or from a
 * local broadcast.
 */
package br.com.dorvelin.sesivivamais.view.activity

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.BottomNavigationView
import android.support.design.widget.NavigationView
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.support.v4.content.ContextCompat
import android.support.v4.content.LocalBroadcastManager
import android.support.v4.view.GravityCompat
import android.support.v7.app.ActionBarDrawerToggle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.SesiApplication
import br.com.dorvelin.sesivivamais.common.util.AccountUtil
import br.com.dorvelin.sesivivamais.common.util.TipoMedidaDeclarada
import br.com.dorvelin.sesivivamais.common.util.ViewUtils
import br.com.dorvelin.sesivivamais.model.entidade.Grupo
import br.com.dorvelin.sesivivamais.model.entidade.Usuario
import br.com.dorvelin.sesivivamais.model.entidade.Vacina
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
import br.com.dorvelin.sesivivamais.view.fragment.HomeFragment
import br.com.dorvelin.sesivivamais.view.fragment.IgevFragment
import br.com.dorvelin.sesivivamais.view.fragment.ListarGruposFragment
import br.com.dorvelin.sesivivamais.view.fragment.MeusGruposFragment
import br.com.dorvelin.sesivivamais.view.fragment.NotificacaoFragment
import br.com.dorvelin.sesivivamais.view.fragment.PerfilFragment
import br.com.dorvelin.sesivivamais.view.fragment.PerguntasFragment
import br.com.dorvelin.sesivivamais.view.fragment.RemoverAmigoFragment
import br.com.dorvelin.sesivivamais.view.fragment.SaudeFragment
import br.com.dorvelin.sesivivamais.view.fragment.SolicitacaoFragment
import br.com.dorvelin.sesivivamais.view.fragment.TodosGruposFragment
import br.com.dorvelin.sesivivamais.viewModel.MainViewModel
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.android.synthetic.main.activity_main.*
import javax.inject.Inject

class MainActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener, BottomNavigationView.OnNavigationItemReselectedListener {
    /**
     * String keys accepted by chooseFragment, each mapped to one fragment class there; a key it
     * does not know opens the home screen. ACTION_NETWORK_ACESS_DENIED is instead the broadcast
     * action that LogoutReceiver is registered for.
     */
    companion object {
        const val HOME_FRAGMENT = "homeFragment"
        const val CADASTRO_FRAGMENT = "cadastroMedidasFragment"
        const val SAUDE_FRAGMENT = "saudeFragment"
        const val PERFIL_FRAGMENT = "perfilFragment"
        const val DETALHES_GRUPO_FRAGMENT = "detalhesGrupoFragment"
        const val IGEV = "igev"
        const val REMOVER_AMIGO_FRAGMENT = "removerAmigoFragment"
        const val CONVIDAR_AMIGO_FRAGMENT = "convidarAmigoFragment"
        const val LISTAR_GRUPOS = "listaGrupos"
        const val NOVO_GRUPO_FRAGMENT = "novoGrupoFragment"
        const val ADICIONAR_AMIGOS_FRAGMENT = "adicionarAmigosFragment"
        const val EDITAR_GRUPO_FRAGMENT = "editarGrupoFragment"
        const val CADASTRO_VACINAS = "cadastroVacinas"
        const val CADASTRO_VACINAS_FORM = "CadastrarVacinaForm"
        const val ACTION_NETWORK_ACESS_DENIED = "ACTION_NETWORK_ACESS_DENIED"
        const val NOTIFICACAO_FRAGMENT = "notificacaoFragment"
        const val AMIGOS_FRAGMENT = "amigosFragment"
        const val SOLICITACAO_FRAGMENT = "solicitacaoFragment"
    }

    /**
     * Set only by the observer in bindUsuario and read by setDataUser to fill the drawer header.
     */
    private var usuario: Usuario? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<MainViewModel>
    /**
     * Most recent fragment built by chooseFragment; each call overwrites it with a new instance,
     * and back presses do not update it.
     */
    var fragment: Fragment = Fragment()
    private var viewModel: MainViewModel? = null
    var medida1: String = ""
    var medida2: String = ""
    lateinit var medidaSelecionada: TipoMedidaDeclarada

    /**
     * When false, a bottom bar selection only recolors the bar and opens nothing. The back stack
     * listener sets it false before selecting an item for an inner screen, so that selecting
     * nav_dadosMedicos while PerguntasFragment is shown does not replace it with SaudeFragment.
     * Most other paths reset it to true.
     */
    private var bottomNavRedirect = true
    /**
     * Assigned in onCreate before registration; onDestroy relies on that when it unregisters.
     */
    private lateinit var receiver: LogoutReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        (application as SesiApplication).graph.inject(this)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(MainViewModel::class.java)

        // Links the drawer to the toolbar's navigation icon; syncState makes the icon match the
        // drawer's current open or closed state.
        val toggle = ActionBarDrawerToggle(
                this, drawer_layout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawer_layout.addDrawerListener(toggle)
        toggle.syncState()

        nav_view.setNavigationItemSelectedListener(this)

        bottom_nav_view.setOnNavigationItemReselectedListener(this)

        // Runs after each back stack change, both the replace committed by chooseFragment and each
        // pop, and reads the fragment now in fragment_content. The !! assumes a fragment is always
        // present there. Fragment classes not listed, such as AmigosFragment, leave the bar as it
        // was.
        supportFragmentManager.addOnBackStackChangedListener {
            val fragmentClass = supportFragmentManager.findFragmentById(R.id.fragment_content)!!.javaClass.kotlin
            // Three sections, each with a color and an item: home (bg_topbar, nav_home), health
            // (roxo, nav_dadosMedicos) and vaccines (laranja, nav_cartao). Section roots keep the
            // flag true; inner screens set it false first, because assigning selectedItemId can
            // call the selection listener from initBottomNavigation.
            when (fragmentClass) {
                // Example: after backing out to HomeFragment the flag is true; if nav_home was not
                // already selected, the listener runs, finds HomeFragment by its tag and visible,
                // and replaces nothing.
                HomeFragment::class -> {
                    bottomNavRedirect = true
                    bottom_nav_view.background = ContextCompat.getDrawable(this, R.color.bg_topbar)
                    bottom_nav_view.selectedItemId = R.id.nav_home
                }
                // With the flag false, selecting nav_home only recolors the bar, so a screen such
                // as DetalheGrupoFragment stays shown while the home item is highlighted.
                AdicionarAmigosFragment::class, ConvidarAmigoFragment::class, SolicitacaoFragment::class,
                CriarGrupoFragment::class, EditarGrupoFragment::class, DetalheGrupoFragment::class, MeusGruposFragment::class,
                NotificacaoFragment::class, TodosGruposFragment::class, ListarGruposFragment::class,
                PerfilFragment::class, RemoverAmigoFragment::class -> {
                    bottomNavRedirect = false
                    bottom_nav_view.background = ContextCompat.getDrawable(this, R.color.bg_topbar)
                    bottom_nav_view.selectedItemId = R.id.nav_home
                }

                SaudeFragment::class -> {
                    bottomNavRedirect = true
                    bottom_nav_view.background = ContextCompat.getDrawable(this, R.color.color_bottom_bar_roxo)
                    bottom_nav_view.selectedItemId = R.id.nav_dadosMedicos
                }

                CadastroMedidasFragment::class, IgevFragment::class, GrupoPerguntasFragment::class,
                PerguntasFragment::class -> {
                    bottomNavRedirect = false
                    bottom_nav_view.background = ContextCompat.getDrawable(this, R.color.color_bottom_bar_roxo)
                    bottom_nav_view.selectedItemId = R.id.nav_dadosMedicos
                }

                CadastroVacinasFragment::class -> {
                    bottomNavRedirect = true
                    bottom_nav_view.background = ContextCompat.getDrawable(this, R.color.color_bottom_bar_laranja)
                    bottom_nav_view.selectedItemId = R.id.nav_cartao
                }
                FormularioVacinasFragment::class -> {
                    bottomNavRedirect = false
                    bottom_nav_view.background = ContextCompat.getDrawable(this, R.color.color_bottom_bar_laranja)
                    bottom_nav_view.selectedItemId = R.id.nav_cartao
                }
            }
        }

        // Installed before the first fragment commit, so selections made by the back stack
        // listener already reach this handler.
        initBottomNavigation()

        // This first transaction is also added to the back stack, which is why onBackPressed
        // treats a count of 1 as the root. A recreated activity keeps its restored screens.
        if (savedInstanceState == null) chooseFragment(HOME_FRAGMENT)

        // Starts loading the user; the result reaches the header through the observer that doBinds
        // registers right after.
        viewModel?.getDadosUsuario()
        doBinds()

        // Registered with the local broadcast manager, so only broadcasts sent inside this app
        // process reach it; paired with the unregister in onDestroy.
        receiver = LogoutReceiver()
        LocalBroadcastManager.getInstance(this).registerReceiver((receiver),
                IntentFilter(ACTION_NETWORK_ACESS_DENIED))
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
    }

    /**
     * Looks up the header at index 0 each call, which is the only header view this code reads.
     */
    fun changePicture(image: String) {
        val headerView = nav_view.getHeaderView(0)
        val profileImage = headerView.findViewById<CircleImageView>(R.id.profile_image)
        ViewUtils.setImage(image, profileImage)
    }

    /**
     * Writes straight into the header without changing usuario, so the next emission from the view
     * model overwrites these values.
     */
    fun changeName(name: String, email: String) {
        val headerView = nav_view.getHeaderView(0)
        val nameView = headerView.findViewById<TextView>(R.id.nomeUsuarioTXT)
        nameView.text = name
        val emailView = headerView.findViewById<TextView>(R.id.emailUsuarioTXT)
        emailView.text = email
    }

    /**
     * Wires TextViews inside the drawer header as menu buttons. Each navigation button closes the
     * drawer before switching content, and the view model observers are registered here as well.
     */
    private fun doBinds() {
        bindUsuario()
        val headerView = nav_view.getHeaderView(0)
        val logoutButton = headerView.findViewById<TextView>(R.id.mnLogout)


        logoutButton.setOnClickListener {
            doLogout()
        }

        val btnGuidoo = headerView.findViewById<TextView>(R.id.mnIrParaOGuido)
        btnGuidoo.setOnClickListener {
            openWebGuidoo()
        }

        val mnHome = headerView.findViewById<TextView>(R.id.mnHome)
        mnHome.setOnClickListener {
            drawer_layout.closeDrawer(GravityCompat.START)
            chooseFragment(HOME_FRAGMENT)
        }

        val mnMinhaSaude = headerView.findViewById<TextView>(R.id.mnMinhaSaude)
        mnMinhaSaude.setOnClickListener {
            drawer_layout.closeDrawer(GravityCompat.START)
            chooseFragment(SAUDE_FRAGMENT)
        }

        val mnVacina = headerView.findViewById<TextView>(R.id.mnVacinas)
        mnVacina.setOnClickListener {
            drawer_layout.closeDrawer(GravityCompat.START)
            chooseFragment(CADASTRO_VACINAS)
        }

        // Recolors and selects the health item before opening IgevFragment, the same bar state the
        // back stack listener sets for that screen.
        val mnIgev = headerView.findViewById<TextView>(R.id.mnIGEV)
        mnIgev.setOnClickListener {
            drawer_layout.closeDrawer(GravityCompat.START)
            bottom_nav_view.background = ContextCompat.getDrawable(this, R.color.color_bottom_bar_roxo)
            bottom_nav_view.selectedItemId = R.id.nav_dadosMedicos
            chooseFragment(IGEV)
        }

        observeRemoverDispositivo()
    }

    private fun bindUsuario() {
        // Each emission stores the user, refreshes name and email, and reloads the profile photo
        // from AccountUtil rather than from the emitted user.
        val usuarioObserver: Observer<Usuario> = Observer {
            usuario = it
            setDataUser()

            //Atualizando imagem
            val fotoPerfil = AccountUtil.getFotoPerfil(this)
            val headerView = nav_view.getHeaderView(0)
            val profileImage = headerView.findViewById<CircleImageView>(R.id.profile_image)
            ViewUtils.setImage(fotoPerfil, profileImage)
        }
        // Uses this activity as lifecycle owner, so delivery stops once it is destroyed; with a
        // null viewModel nothing is observed.
        viewModel?.usuario?.observe(this, usuarioObserver)
    }

    private fun setDataUser() {
        val headerView = nav_view.getHeaderView(0)
        val nameView = headerView.findViewById<TextView>(R.id.nomeUsuarioTXT)
        nameView.text = usuario?.nome
        val emailView = headerView.findViewById<TextView>(R.id.emailUsuarioTXT)
        emailView.text = usuario?.email
    }

    /**
     * Asks the view model to unregister the device only when a non-empty auth token is stored. The
     * stored tokens are then cleared and LoginActivity is opened without waiting for that request,
     * and finish removes this activity so back does not return to it.
     */
    fun doLogout() {
        val userToken = AccountUtil.getUserAuth(this)
        if (userToken != null && userToken.isNotEmpty()) {
            viewModel?.removerDispositivo()
        }

        AccountUtil.removeUserAuth(this)
        AccountUtil.removeRefreshToken(this)
        startActivity(Intent(this, LoginActivity::class.java))
        finish()


    }

    /**
     * On each emission the stored auth and refresh tokens are cleared again, whatever the Boolean
     * value is.
     */
    private fun observeRemoverDispositivo() {
        viewModel?.sucessoRemoverDispositivo?.observe(this, Observer<Boolean> {
            AccountUtil.removeUserAuth(this)
            AccountUtil.removeRefreshToken(this)
        })

    }

    /**
     * Starts the installed app when the package manager returns a launch intent for that package;
     * otherwise falls back to opening the site in a browser. NEW_TASK puts the launched app in its
     * own task.
     */
    private fun openWebGuidoo() {
        val launchIntentForPackage = packageManager.getLaunchIntentForPackage("com.guidoo");
        if (launchIntentForPackage == null) {
            openBrowser("http://www.guidoo.com.br/", this)
        } else {
            launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(launchIntentForPackage)
        }
    }

    // Método que recebe uma URL e um Contexto de aplicação como parâmetros
    private fun openBrowser(urls: String, mContext: Context) {
        // Sends an ACTION_VIEW intent for the parsed URI with a new_window extra; startActivity
        // throws ActivityNotFoundException when no installed app can handle it.
        val uri = Uri.parse(urls)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val b = Bundle()
        b.putBoolean("new_window", true)
        intent.putExtras(b)
        mContext.startActivity(intent)
    }

    /**
     * Inflates the toolbar menu; returning true makes it shown.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    /**
     * action_settings is consumed without any action; every other item goes to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            when (item.itemId) {
                R.id.action_settings -> true
                else -> super.onOptionsItemSelected(item)
            }

    /**
     * Only mnLogout has an action; any selected item still closes the drawer and is reported as
     * handled.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.mnLogout -> doLogout()
        }
        drawer_layout.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Opens the drawer from the start edge; public so code outside the activity can call it.
     */
    fun openDeawer() {
        drawer_layout.openDrawer(GravityCompat.START)
    }

    override fun getScreenLabel() = getString(R.string.app_name)

    /**
     * Resets the redirect flag whenever a framework fragment is attached.
     */
    override fun onAttachFragment(fragment: android.app.Fragment?) {
        super.onAttachFragment(fragment)
        bottomNavRedirect = true
    }

    /**
     * For the three section items, a selection opens the section root only if bottomNavRedirect is
     * true and no fragment with that tag is visible, then resets the flag to true and sets the
     * section color. Example: with PerguntasFragment shown the flag is false, so the listener's
     * nav_dadosMedicos selection only colors the bar; a later tap on nav_home sees the flag true
     * and HomeFragment not visible, so HomeFragment opens. Returning true keeps the item selected.
     */
    private fun initBottomNavigation() {
        bottom_nav_view.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.nav_home -> {
                    val fragment: Fragment? = supportFragmentManager.findFragmentByTag(HomeFragment.TAG)
                    if (bottomNavRedirect)
                        if (fragment == null || !fragment.isVisible)
                            chooseFragment(HOME_FRAGMENT)
                    bottomNavRedirect = true
                    bottom_nav_view.background = ContextCompat.getDrawable(this, R.color.colorNavigation)
                    true
                }
                R.id.nav_dadosMedicos -> {
                    val fragment: Fragment? = supportFragmentManager.findFragmentByTag(SaudeFragment.TAG)
                    if (bottomNavRedirect)
                        if (fragment == null || !fragment.isVisible)
                            chooseFragment(SAUDE_FRAGMENT)
                    bottomNavRedirect = true
                    bottom_nav_view.background = ContextCompat.getDrawable(this, R.color.color_bottom_bar_roxo)
                    true
                }
                R.id.nav_cartao -> {
                    val fragment: Fragment? = supportFragmentManager.findFragmentByTag(CadastroVacinasFragment.TAG)
                    if (bottomNavRedirect)
                        if (fragment == null || !fragment.isVisible) {
                            chooseFragment(CADASTRO_VACINAS)
                        }
                    bottomNavRedirect = true
                    bottom_nav_view.background = ContextCompat.getDrawable(this, R.color.color_bottom_bar_laranja)
                    true
                }
                // Always opens a new NotificacaoFragment, with no flag or visibility check, and
                // leaves the bar color unchanged.
                R.id.nav_notificacoes -> {
                    chooseFragment(NOTIFICACAO_FRAGMENT)
                    true
                }
                else -> {
                    bottomNavRedirect = true
                    false
                }
            }

        }
    }

    /**
     * Reselecting the current item only resets the flag; every branch is empty, so the shown
     * fragment stays.
     */
    override fun onNavigationItemReselected(item: MenuItem) {
        bottomNavRedirect = true
        when (item.itemId) {
            R.id.nav_home -> {
            }
            R.id.nav_dadosMedicos -> {
            }
            R.id.nav_cartao -> {
            }
            R.id.nav_notificacoes -> {
            }
            else -> {
            }
        }
    }

    /**
     * Builds a new fragment and its TAG from the key, then replaces the content. Arguments are not
     * put in fragment bundles but handed to SesiApplication through setArgument; each case casts
     * args with as?, so a value of the wrong type becomes null, and keys with no setArgument call
     * ignore args.
     */
    fun chooseFragment(frag: String, args: Any? = null) {

        val tag: String

        when (frag) {
            MainActivity.HOME_FRAGMENT -> {
                fragment = HomeFragment().apply { }
                tag = HomeFragment.TAG
            }
            MainActivity.CADASTRO_VACINAS -> {
                fragment = CadastroVacinasFragment().apply { }
                tag = CadastroVacinasFragment.TAG
            }
            MainActivity.SOLICITACAO_FRAGMENT -> {
                fragment = SolicitacaoFragment().apply { }
                tag = SolicitacaoFragment.TAG
            }
            MainActivity.SAUDE_FRAGMENT -> {
                fragment = SaudeFragment().apply { }
                tag = SaudeFragment.TAG
            }
            MainActivity.CADASTRO_FRAGMENT -> {
                fragment = CadastroMedidasFragment().apply {
                }
                tag = CadastroMedidasFragment.TAG
            }
            MainActivity.PERFIL_FRAGMENT -> {
                fragment = PerfilFragment().apply {
                    (application as? SesiApplication)?.setArgument(args as? Usuario)
                }
                tag = PerfilFragment.TAG
            }
            MainActivity.DETALHES_GRUPO_FRAGMENT -> {
                // Here the argument is set after construction instead of inside apply; either way
                // it happens before the commit.
                fragment = DetalheGrupoFragment()
                tag = DetalheGrupoFragment.TAG

                // passando argumento grupo para ser utilizado
                (application as? SesiApplication)?.setArgument(args as? Grupo)
            }
            MainActivity.IGEV -> {
                fragment = IgevFragment().apply { }
                tag = IgevFragment.TAG
            }
            MainActivity.REMOVER_AMIGO_FRAGMENT -> {
                fragment = RemoverAmigoFragment().apply {
                    (application as? SesiApplication)?.setArgument(args as? Grupo)
                }
                tag = RemoverAmigoFragment.TAG
            }
            MainActivity.CONVIDAR_AMIGO_FRAGMENT -> {
                // Only the group's id is passed; when args is not a Grupo, or its id is null, 0L
                // is passed.
                fragment = ConvidarAmigoFragment().apply {
                    (application as? SesiApplication)?.setArgument((args as? Grupo)?.id ?: 0L)
                }
                tag = ConvidarAmigoFragment.TAG
            }
            MainActivity.LISTAR_GRUPOS -> {
                fragment = ListarGruposFragment().apply {
                }
                tag = ListarGruposFragment.TAG
            }
            MainActivity.NOVO_GRUPO_FRAGMENT -> {
                fragment = CriarGrupoFragment().apply {

                }
                tag = CriarGrupoFragment.TAG
            }
            MainActivity.ADICIONAR_AMIGOS_FRAGMENT -> {
                fragment = AdicionarAmigosFragment().apply {

                }
                tag = AdicionarAmigosFragment.TAG
            }
            MainActivity.EDITAR_GRUPO_FRAGMENT -> {
                fragment = EditarGrupoFragment().apply {
                    (application as? SesiApplication)?.setArgument(args as? Grupo)
                }
                tag = EditarGrupoFragment.TAG
            }
            MainActivity.CADASTRO_VACINAS_FORM -> {
                fragment = FormularioVacinasFragment().apply {
                    (application as? SesiApplication)?.setArgument(args as? Vacina)
                }
                tag = FormularioVacinasFragment.TAG
            }
            MainActivity.NOTIFICACAO_FRAGMENT -> {
                fragment = NotificacaoFragment().apply { }
                tag = NotificacaoFragment.TAG
            }
            MainActivity.AMIGOS_FRAGMENT -> {
                fragment = AmigosFragment().apply { }
                tag = AmigosFragment.TAG
            }
            else -> {
                // Any unrecognized key opens the home screen.
                fragment = HomeFragment().apply { }
                tag = HomeFragment.TAG
            }
        }

        // Every path, returning home included, adds a new back stack entry.
        replaceFragment(this, fragment, R.id.fragment_content, tag)
    }

    /**
     * Replaces whatever is in frameId and records the transaction on the back stack without a
     * name, so a back press restores the previous fragment. commit is asynchronous, so the back
     * stack listener runs later, while the flag is set true at once; commit throws
     * IllegalStateException after the activity state has been saved.
     */
    private fun replaceFragment(activity: BaseActivity, fragment: Fragment, frameId: Int, tag: String) {
        val fm = activity.supportFragmentManager
        val xfm = fm.beginTransaction()
                .addToBackStack(null)
        xfm.replace(frameId, fragment, tag)
        xfm.commit()
        bottomNavRedirect = true
    }

    /**
     * Extension that runs func inside a transaction added to the back stack and then commits it.
     */
    private inline fun FragmentManager.inTransaction(func: FragmentTransaction.() -> Unit) = beginTransaction()
            .addToBackStack(null)
            .apply {
                func()
            }.commit()

    /**
     * An open drawer is closed first. Otherwise, with one entry or fewer the activity finishes
     * instead of popping, which would leave the container empty. With more, the default pops one
     * entry and the listener recolors the bar for the revealed fragment. Example: Home, Saude,
     * Igev gives 3 entries; back shows Saude, then Home, then the next back finishes.
     */
    override fun onBackPressed() {

        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START)
        } else {
            if (supportFragmentManager.backStackEntryCount <= 1) {
                finish()
            } else {
                super.onBackPressed()
                bottomNavRedirect = true
            }

        }
    }

    /**
     * Recebe o broadcast de acesso negado e faz o logout
     */
    inner class LogoutReceiver : BroadcastReceiver() {
        /**
         * As an inner class it calls doLogout on this activity; the isFinishing check skips a
         * repeated logout when several access-denied broadcasts arrive after one has already
         * finished the activity.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            if (!isFinishing) doLogout()
        }
    }
}
