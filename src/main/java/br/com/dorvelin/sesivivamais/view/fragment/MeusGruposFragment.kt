/*
 * Lists the user's groups in a three-column grid and filters them through a search box, driven by
 * LiveData from MeusGruposViewModel. onCreate injects the factory, builds the view model and
 * registers the grupos and progress observers. onViewCreated then reads the user id, attaches the
 * search listener, requests the list, observes noInternet and installs the adapter. Each observer
 * callback looks up the RecyclerView and its adapter through view!! on every update.
 */
package br.com.dorvelin.sesivivamais.view.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast

import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.SesiApplication
import br.com.dorvelin.sesivivamais.common.util.AccountUtil
import br.com.dorvelin.sesivivamais.model.entidade.Grupo
import br.com.dorvelin.sesivivamais.view.activity.MainActivity
import br.com.dorvelin.sesivivamais.view.adapters.ListaMeusGruposAdapter
import br.com.dorvelin.sesivivamais.viewModel.MeusGruposViewModel
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory

import javax.inject.Inject

class MeusGruposFragment : Fragment() {

    /**
     * Set in onViewCreated; the search listener reads it with !! when the query is cleared.
     */
    private var idUsuario: Long? = null
    /**
     * Created in onCreate; every use goes through ?. so calls are skipped while it is null.
     */
    private var viewModel: MeusGruposViewModel? = null

    /**
     * Filled by graph.inject in onCreate, which runs before ViewModelProviders.of reads it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<MeusGruposViewModel>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_meus_grupos, container, false)
    }

    /**
     * Observers registered from here use the fragment itself as lifecycle owner rather than
     * viewLifecycleOwner.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as SesiApplication).graph.inject(this)

        this.let {
            viewModel = ViewModelProviders.of(it, viewModelFactory).get(MeusGruposViewModel::class.java)
            doBinds()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If this yields null, the list request below is made with -1L instead.
        idUsuario = AccountUtil.getUserId(context!!)
        setListners()
        viewModel?.listaGrupos(idUsuario ?: -1L)

        // On each noInternet value, clears the view model's disposables and toasts the value's
        // localized message. Bound to viewLifecycleOwner, so it stops with the view.
        viewModel?.noInternet?.observe(viewLifecycleOwner, Observer { it ->
            viewModel?.disposables?.clear()
            Toast.makeText(context, it?.localizedMessage, Toast.LENGTH_SHORT).show()
        })

        // Bindings
        this.view!!.findViewById<RecyclerView>(R.id.recyclerViewMeusGrupos).layoutManager = GridLayoutManager(context, 3)
        // Starts empty; bindGrupos later replaces the adapter's grupos with each delivered list.
        this.view!!.findViewById<RecyclerView>(R.id.recyclerViewMeusGrupos).adapter = ListaMeusGruposAdapter((context as MainActivity), mutableListOf(), false)
    }

    /**
     * Finds the EditText through view!!, so it must be called after the view exists.
     */
    fun setListners() {
        view!!.findViewById<EditText>(R.id.text_input_busca).addTextChangedListener(object : TextWatcher {
            // Filters by case-insensitive substring of nome; groups with a null nome never match.
            // Each search runs over the full list held in grupos and shows its matches in the
            // adapter. Only an empty query requests the full list again.
            override fun afterTextChanged(s: Editable?) {
                val textoDigitado = s.toString()

                val lista: MutableList<Grupo> = mutableListOf()
                val todosGrupos: MutableList<Grupo> = mutableListOf()

                // Does nothing until the view model has delivered a value. After that, the inner
                // grupos list is read with !!.
                if (viewModel?.grupos?.value != null) {
                    todosGrupos.addAll(viewModel?.grupos!!.value!!.grupos!!)

                    if(textoDigitado.isEmpty()) {
                        viewModel?.listaGrupos(idUsuario!!)
                    } else {

                        todosGrupos.forEach {
                            // Example: the query "Sa" keeps groups named "Saude" and "casa", since
                            // both contain "sa" once lowercased.
                            if (it.nome?.toLowerCase()?.contains(textoDigitado.toLowerCase()) == true) {
                                lista.add(it)
                            }
                        }

                    }

                    // With an empty query, lista is still empty here, so an empty list is shown
                    // until listaGrupos delivers.
                    (view!!.findViewById<RecyclerView>(R.id.recyclerViewMeusGrupos).adapter as ListaMeusGruposAdapter).apply {
                        grupos = lista.toMutableList()
                        notifyDataSetChanged()
                    }
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    /**
     * Called from onCreate, before the view exists; it registers the progress observer before the
     * grupos observer.
     */
    fun doBinds() {
        bindProgress()
        bindGrupos()
    }

    private fun bindGrupos() {
        // A null value or null grupos empties the adapter; otherwise the adapter takes the
        // delivered list itself. Either way the whole grid is redrawn.
        viewModel?.grupos?.observe(this, Observer { it ->
            if (it?.grupos != null) {
                (view!!.findViewById<RecyclerView>(R.id.recyclerViewMeusGrupos).adapter as ListaMeusGruposAdapter).grupos = it.grupos!!
            } else {
                (view!!.findViewById<RecyclerView>(R.id.recyclerViewMeusGrupos).adapter as ListaMeusGruposAdapter).grupos = mutableListOf()
            }

            (view!!.findViewById<RecyclerView>(R.id.recyclerViewMeusGrupos).adapter as ListaMeusGruposAdapter).notifyDataSetChanged()

        })
    }

    fun bindProgress() {
        // A null value counts as false. While loading, both the progress bar and frameBack are
        // visible; otherwise both are GONE.
        viewModel?.progress?.observe(this, Observer<Boolean> {
            val carregando = it ?: false
            view!!.findViewById<ProgressBar>(R.id.progressBarFeed).visibility = if (carregando) View.VISIBLE else View.GONE
            view!!.findViewById<FrameLayout>(R.id.frameBack).visibility = if (carregando) View.VISIBLE else View.GONE
        })
    }
}
