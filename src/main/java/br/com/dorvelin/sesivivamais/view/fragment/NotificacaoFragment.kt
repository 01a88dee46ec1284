/*
 * Shows a paged list of notifications from the view model. onViewCreated injects the factory, gets
 * the view model, observes loading status, page responses and connection errors, then asks for
 * page 1. Each response is added to the list built up so far, rebuilds the adapter and marks that
 * page's ids as read. Scrolling to the bottom asks for the page in proximo unless isLoading is
 * set, and reloadRecyclerView clears that flag.
 */
package br.com.dorvelin.sesivivamais.view.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.SesiApplication
import br.com.dorvelin.sesivivamais.model.entidade.Notificacao
import br.com.dorvelin.sesivivamais.model.entidade.NotificacaoResponse
import br.com.dorvelin.sesivivamais.view.activity.MainActivity
import br.com.dorvelin.sesivivamais.view.adapters.NotificacaoAdapter
import br.com.dorvelin.sesivivamais.viewModel.NotificacaoViewModel
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory

import kotlinx.android.synthetic.main.fragment_notificacoes.view.*

import javax.inject.Inject

class NotificacaoFragment: Fragment() {

    companion object {
        val TAG: String = NotificacaoFragment::class.java.simpleName
    }

    private var viewModel: NotificacaoViewModel? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<NotificacaoViewModel>

    /**
     * Holds only the ids of the latest response, which are then marked as read.
     */
    var listaNotificacaoId = arrayListOf<Long>()

    private var lista = arrayListOf<Notificacao>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (context as MainActivity).fragment = this
        return inflater.inflate(R.layout.fragment_notificacoes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity?.application as SesiApplication).graph.inject(this)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(NotificacaoViewModel::class.java)
        // Starts a new view with an empty list, so entries from an earlier view are not added to
        // again.
        lista = arrayListOf()
        bindStatus()
        setListeners()
        // On a connection error, drops the view model's pending disposables and shows the error's
        // message.
        viewModel?.noInternet?.observe(viewLifecycleOwner, Observer {
            viewModel?.disposables?.clear()
            Toast.makeText(context, it?.localizedMessage, Toast.LENGTH_SHORT).show()
        })
        viewModel?.getNotificacoes(1)
    }

    private fun reloadRecyclerView(notificacoes: ArrayList<Notificacao>) {
        // A new adapter is built over the whole list for every page, not just the new items.
        view!!.listaNotificacoes.layoutManager = LinearLayoutManager(context)
        view!!.listaNotificacoes.adapter = NotificacaoAdapter(context as MainActivity, notificacoes, viewModel, this)
        view!!.listaNotificacoes.adapter!!.notifyDataSetChanged()
        // Lets the scroll listener request the next page again.
        isLoading = false
    }

    var isLoading = false

    // Each view gets its own view model, so a return with Back loads afresh from the server.
    override fun onDestroyView() { super.onDestroyView(); viewModelStore.clear() }

    private var proximo: String? = null

    private fun setListeners() {
        viewModel?.notificacoes?.observe(viewLifecycleOwner, Observer<NotificacaoResponse> { response ->
            // Next page number taken from the "pagina=" parameter of the next-page link
            proximo = if (response?.proximo != null) {
                // For a link ending "?pagina=3&x=1", the split gives "3&x=1" and takeWhile keeps
                // "3".
                response.proximo?.split("pagina=")?.get(1)?.takeWhile { it.isDigit() }
            } else null

            listaNotificacaoId = arrayListOf()

            response?.resultado?.forEach {
                listaNotificacaoId.add(it.id)
            }

            // Pages build up: page 2 is added after page 1's items before the list is shown again.
            lista.addAll(response?.resultado!!)
            // Indicator permission requests are not listed here
            lista = lista.filter { it.tipo != "permissaoindicadores" } as ArrayList<Notificacao>
            reloadRecyclerView(lista)

            viewModel?.marcarNotificacoesLidas(listaNotificacaoId.toLongArray())
        })

        // Loads the next page when scrolling down reaches the end of the content
        view!!.nestedScrollView.setOnScrollChangeListener { v: NestedScrollView?, _, scrollY, _, oldScrollY ->
            if (v != null && v.getChildAt(v.childCount - 1) != null) {
                // With a child 2000 px tall in an 800 px scroll view, this fires once scrollY
                // reaches 1200 while scrolling down.
                if (scrollY >= (v.getChildAt(v.childCount - 1).measuredHeight - v.measuredHeight) && scrollY > oldScrollY) {
                    // A null proximo means there is no further page, and isLoading stops repeat
                    // requests while a page is loading.
                    if (proximo != null && !isLoading) {
                        isLoading = true
                        viewModel?.getNotificacoes(proximo!!.toInt())
                    }
                }
            }

        }
    }

    /**
     * A true status shows both the progress bar and the overlay frame, and a null status counts as
     * false.
     */
    fun bindStatus() {
        viewModel?.status?.observe(viewLifecycleOwner, Observer<Boolean> { status ->
            val carregando = status ?: false
            view!!.progressBarFeed.visibility = if(carregando) View.VISIBLE else View.GONE
            view!!.frameBack.visibility = if(carregando) View.VISIBLE else View.GONE
        })
    }

}
