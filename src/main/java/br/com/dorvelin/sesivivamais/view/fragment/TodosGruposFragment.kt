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
import br.com.dorvelin.sesivivamais.common.util.PaginationUtil
import br.com.dorvelin.sesivivamais.model.entidade.Grupo
import br.com.dorvelin.sesivivamais.view.activity.MainActivity
import br.com.dorvelin.sesivivamais.view.adapters.ListaTodosGruposAdapter
import br.com.dorvelin.sesivivamais.viewModel.TodosOsGruposViewModel
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory

import javax.inject.Inject

/**
 * The "all communities" tab: every community, page by page, or those whose name matches the
 * search text.
 */
class TodosGruposFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<TodosOsGruposViewModel>

    private var viewModel: TodosOsGruposViewModel? = null
    private val grupos = ArrayList<Grupo>()
    /**
     * Last trimmed search text. When it is empty, pesquisar lists every group instead of
     * searching.
     */
    private var texto = ""
    /**
     * Set by pesquisar before each request so the observer knows whether the answer is a first
     * page, which replaces the list, or a later page, which appends to it.
     */
    private var paginaPedida = 1
    // -1 when there is no next page
    private var proximaPagina = 1

    /**
     * The observers are bound to the fragment's lifecycle, not the view's, and each one reads
     * view!!, so each relies on the view existing whenever a value arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as SesiApplication).graph.inject(this)
        // Scoped to this fragment, so a configuration change gets the same view model, with its
        // LiveData and pending requests, back.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TodosOsGruposViewModel::class.java)

        viewModel?.todosGrupos?.observe(this, Observer {
            // For example, after pesquisar(1) the list is cleared and then refilled; after
            // pesquisar(3) the new groups are appended to the pages already shown.
            if (paginaPedida == 1) grupos.clear()
            grupos.addAll(it?.grupos ?: listOf())
            proximaPagina = if (it?.proximo != null) PaginationUtil.getDorveLinNextPage(it.proximo) else -1
            view!!.findViewById<RecyclerView>(R.id.recyclerViewTodosGrupos).adapter?.notifyDataSetChanged()
        })
        viewModel?.progress?.observe(this, Observer {
            // A null value counts as not loading. The progress bar and the frame behind it are
            // always shown or hidden together.
            val carregando = it ?: false
            view!!.findViewById<ProgressBar>(R.id.progressBarTodosGrupos).visibility = if (carregando) View.VISIBLE else View.GONE
            view!!.findViewById<FrameLayout>(R.id.frameBackTodosGrupos).visibility = if (carregando) View.VISIBLE else View.GONE
        })
        viewModel?.mensagem?.observe(this, Observer {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        })
        viewModel?.noInternet?.observe(this, Observer {
            // Disposes every pending request of the view model before telling the user, so answers
            // still in flight are dropped.
            viewModel?.disposables?.clear()
            Toast.makeText(context, it?.localizedMessage, Toast.LENGTH_SHORT).show()
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_todos_grupos, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Three columns per row, so a row with fewer than three items fills only part of the
        // width.
        view.findViewById<RecyclerView>(R.id.recyclerViewTodosGrupos).apply {
            layoutManager = GridLayoutManager(context, 3)
            // Casts the host context to MainActivity, so this fragment must be hosted by that
            // activity or the cast throws.
            adapter = ListaTodosGruposAdapter(this@TodosGruposFragment.context as MainActivity, grupos)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The next page loads once the last group shows, if none is loading
                    val manager = recyclerView.layoutManager as? GridLayoutManager ?: return
                    // dy > 0 limits this to downward scrolls, and proximaPagina > 0 excludes the
                    // -1 of a last page. A null progress value does not block. For example, with
                    // 12 groups loaded and item 11 the last one visible, 11 equals 12 - 1, so the
                    // next page is requested.
                    if (dy > 0 && proximaPagina > 0 && viewModel?.progress?.value != true &&
                        manager.findLastVisibleItemPosition() == manager.itemCount - 1) {
                        pesquisar(proximaPagina)
                    }
                }
            })
        }

        view.findViewById<EditText>(R.id.buscaTodosGruposEDT).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Comparing trimmed text means that adding or removing only surrounding spaces,
                // such as "ab" becoming "ab ", starts no new request.
                if (s.toString().trim() != texto) {
                    texto = s.toString().trim()
                    // Always restarts from page 1, so the answer replaces the list rather than
                    // appending to it.
                    pesquisar(1)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // The fragment keeps grupos while its view is destroyed and recreated, so a returning view
        // reuses the loaded groups and only an empty list triggers a first load.
        if (grupos.isEmpty()) pesquisar(1)
    }

    private fun pesquisar(pagina: Int) {
        // A new search drops the answer still expected for the previous one
        if (pagina == 1) viewModel?.disposables?.clear()
        // Set before the request starts so the observer, which reads paginaPedida, sees this page
        // when the answer arrives.
        paginaPedida = pagina
        if (texto.isEmpty()) viewModel?.listaTodosGrupos(pagina)
        else viewModel?.buscarComunidades(texto, pagina)
    }
}
