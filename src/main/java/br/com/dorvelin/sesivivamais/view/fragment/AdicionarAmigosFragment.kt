/*
 * Screen for searching people, sending friend requests and cancelling sent ones. onCreate injects
 * the factory, gets a fragment-scoped AdicionarAmigosViewModel and observes its results, loading
 * state and errors. onViewCreated wraps the view model's kept list in an adapter, pages on scroll
 * and searches as the text changes. Row callbacks look the user up by position in the adapter's
 * list and pass it to the view model.
 */
package br.com.dorvelin.sesivivamais.view.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast

import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.SesiApplication
import br.com.dorvelin.sesivivamais.viewModel.AdicionarAmigosViewModel
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory

import javax.inject.Inject

/**
 * Finds people by name, sends them a friend request, or cancels a request already sent.
 */
class AdicionarAmigosFragment : Fragment(), OnAdicionarAmigosListener {
    companion object {
        val TAG: String = AdicionarAmigosFragment::class.java.simpleName
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<AdicionarAmigosViewModel>

    private var viewModel: AdicionarAmigosViewModel? = null
    private var adapter: AdicionarAmigosRecyclerViewAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as SesiApplication).graph.inject(this)
        // The factory must be injected on the line above before this call, since reading the
        // lateinit field earlier throws.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(AdicionarAmigosViewModel::class.java)

        // These observers follow the fragment's lifecycle and receive values only once it is
        // started, after onViewCreated has built the adapter and the view. A delivered null
        // empties the list.
        viewModel?.usuarios?.observe(this, Observer {
            adapter?.usuarios = it ?: ArrayList()
            adapter?.notifyDataSetChanged()
        })
        viewModel?.status?.observe(this, Observer {
            view!!.findViewById<ProgressBar>(R.id.progressBarAdicionarAmigos).visibility =
                if (it == true) View.VISIBLE else View.GONE
        })
        viewModel?.error?.observe(this, Observer {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        })
        viewModel?.noInternet?.observe(this, Observer {
            // Losing the connection clears the view model's disposables before the message is
            // shown.
            viewModel?.disposables?.clear()
            Toast.makeText(context, it?.localizedMessage, Toast.LENGTH_SHORT).show()
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_adicionar_amigos, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starting from listaUsuarios shows the users the view model kept, for example after
        // rotation, before any new result arrives.
        adapter = AdicionarAmigosRecyclerViewAdapter(viewModel?.listaUsuarios ?: ArrayList(), context, this)
        view.findViewById<RecyclerView>(R.id.recyclerAdicionarAmigos).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@AdicionarAmigosFragment.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The next page loads once the last row shows
                    val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                    // Only downward scrolls count. Every such scroll event with the last row in
                    // view calls carregarPagina again, not just the first.
                    if (dy > 0 && manager.findLastVisibleItemPosition() == manager.itemCount - 1) {
                        viewModel?.carregarPagina()
                    }
                }
            })
        }

        view.findViewById<EditText>(R.id.buscaAmigosEDT).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A restored text that was already searched is not searched again
                if (s.toString() != viewModel?.filtro) viewModel?.buscarUsuarios(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // A null filtro means this view model has never searched, so the first display lists
        // everyone with an empty query. A recreated view keeps its filtro and skips this.
        if (viewModel?.filtro == null) viewModel?.buscarUsuarios("")
    }

    override fun onAdicionarAmigoClicked(position: Int) {
        // getOrNull drops a click whose position is -1 or lies beyond a list that was replaced in
        // the meantime.
        adapter?.usuarios?.getOrNull(position)?.let { viewModel?.adicionarAmigo(it) }
    }

    override fun onCancelarSolicitacao(position: Int) {
        adapter?.usuarios?.getOrNull(position)?.let { viewModel?.cancelarConvite(it) }
    }
}
