/*
 * Shows two paged lists of pending requests, one of friendships and one of groups, loaded through
 * a view model built by an injected factory. onViewCreated injects the factory, gets the view
 * model, observes its live data, starts the first loads and attaches empty adapters. Each response
 * that arrives is appended to the matching adapter's list. The adapters receive this fragment, and
 * its public methods fetch another page or pass accept and refuse actions on to the view model.
 * The host must be MainActivity, because the context is cast to it throughout.
 */
package br.com.dorvelin.sesivivamais.view.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.SesiApplication
import br.com.dorvelin.sesivivamais.model.entidade.SolicitacaoAmizade
import br.com.dorvelin.sesivivamais.model.entidade.SolicitacaoGrupo
import br.com.dorvelin.sesivivamais.view.activity.MainActivity
import br.com.dorvelin.sesivivamais.view.adapters.SolicitacaoAmizadeAdapter
import br.com.dorvelin.sesivivamais.view.adapters.SolicitacaoGrupoAdapter
import br.com.dorvelin.sesivivamais.viewModel.SolicitacaoViewModel
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory

import javax.inject.Inject

class SolicitacaoFragment : Fragment() {
    companion object {
        val TAG: String = SolicitacaoFragment::class.java.simpleName
    }

    /**
     * Stays null until onViewCreated, so any call made before then does nothing because of the
     * safe calls.
     */
    private var viewModel: SolicitacaoViewModel? = null
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<SolicitacaoViewModel>

    /**
     * Registers this fragment with the activity; the cast throws ClassCastException if the host is
     * not MainActivity.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (context as MainActivity).fragment = this

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_solicitacoes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (this.activity?.application as SesiApplication).graph.inject(this)

        // Scoped to this fragment's ViewModelStore, so the same instance is returned until that
        // store is cleared.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SolicitacaoViewModel::class.java)

        view.findViewById<TextView>(R.id.adicionarAmigo).setOnClickListener {
            (this.context as MainActivity).chooseFragment("adicionarAmigosFragment")
        }
        view.findViewById<ImageView>(R.id.menuSolicitacoes).setOnClickListener {
            (this.context as MainActivity).openDeawer()
        }

        // Bound to viewLifecycleOwner, so the observer is removed with the view and not added
        // twice when the view is rebuilt; a null amizades list makes the !! throw.
        viewModel?.solicitacoesAmizade?.observe(viewLifecycleOwner, Observer { response ->
            // Appends the newly loaded friend requests to the list shown
            (this.view!!.findViewById<RecyclerView>(R.id.listaSolicitacoesAmizade).adapter as SolicitacaoAmizadeAdapter).solicitacoes?.addAll(response?.amizades!!)

            this.view!!.findViewById<RecyclerView>(R.id.listaSolicitacoesAmizade).adapter?.notifyDataSetChanged()
        })
        viewModel?.solicitacoesGrupo?.observe(viewLifecycleOwner, Observer { response ->
            if (response?.grupos?.size!! > 0) {
                this.view!!.findViewById<TextView>(R.id.tituloSolicitacaoGrupo).visibility = View.VISIBLE
                this.view!!.findViewById<View>(R.id.dividerGrupos).visibility = View.VISIBLE

                (this.view!!.findViewById<RecyclerView>(R.id.listaSolicitacoesGrupo).adapter as SolicitacaoGrupoAdapter).solicitacoes?.addAll(response?.grupos!!)

                this.view!!.findViewById<RecyclerView>(R.id.listaSolicitacoesGrupo).adapter?.notifyDataSetChanged()
            } else {
                this.view!!.findViewById<TextView>(R.id.tituloSolicitacaoGrupo).visibility = View.GONE
                this.view!!.findViewById<View>(R.id.dividerGrupos).visibility = View.GONE
            }
        })

        // Only requests the first pages; the results reach the adapters through the observers
        // above.
        viewModel?.getSolicitacoesAmizade()
        viewModel?.getSolicitacoesGrupo()

        // On a network failure this drops the view model's pending subscriptions and shows the
        // error's message.
        viewModel?.noInternet?.observe(viewLifecycleOwner, Observer { throwable ->
            viewModel?.disposables?.clear()
            Toast.makeText(this.context, throwable?.localizedMessage, Toast.LENGTH_SHORT).show()
        })

        view.findViewById<RecyclerView>(R.id.listaSolicitacoesAmizade).layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.listaSolicitacoesAmizade).isNestedScrollingEnabled = false
        view.findViewById<RecyclerView>(R.id.listaSolicitacoesAmizade).adapter = SolicitacaoAmizadeAdapter(this.context as MainActivity, arrayListOf<SolicitacaoAmizade>(), R.layout.item_notificacao_amizade, viewModel, this)

        view.findViewById<RecyclerView>(R.id.listaSolicitacoesGrupo).layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.listaSolicitacoesGrupo).isNestedScrollingEnabled = false
        view.findViewById<RecyclerView>(R.id.listaSolicitacoesGrupo).adapter = SolicitacaoGrupoAdapter(this.context as MainActivity, arrayListOf<SolicitacaoGrupo>(), R.layout.item_notificacao_grupo, viewModel, this)
    }

    // Each view gets its own view model, so a return with Back loads afresh from the server.
    override fun onDestroyView() { super.onDestroyView(); viewModelStore.clear() }

    fun ultimoConviteDeAmizadeFoiExibido() {
        // Requests another page only while the list holds fewer invites than the latest total.
        // For example, 10 of 25 loads more, and 25 of 25 stops.
        if (this.view!!.findViewById<RecyclerView>(R.id.listaSolicitacoesAmizade).adapter!!.itemCount.toLong() < viewModel?.solicitacoesAmizade?.value?.totalDeSolicitacoes!!) {
            viewModel?.getSolicitacoesAmizade()
        }
    }

    /**
     * Follows the same rule as the friendship list; it throws if no group response has arrived
     * yet, since the total is read with !!.
     */
    fun ultimoConviteDeGrupoFoiExibido() {
        if (this.view!!.findViewById<RecyclerView>(R.id.listaSolicitacoesGrupo).adapter!!.itemCount.toLong() < viewModel?.solicitacoesGrupo?.value?.totalDeSolicitacoes!!) {
            viewModel?.getSolicitacoesGrupo()
        }
    }

    /**
     * Only forwards to the view model; any change to the list has to come through its observed
     * data.
     */
    fun aceitarSolicitacaoAmizade(solicitacaoAmizade: SolicitacaoAmizade?) {
        viewModel?.aceitarSolicitacaoAmizade(solicitacaoAmizade)
    }

    fun recusarSolicitacaoAmizade(solicitacaoAmizade: SolicitacaoAmizade?) {
        viewModel?.recusarSolicitacaoAmizade(solicitacaoAmizade)
    }

    fun aceitarSolicitacaoGrupo(solicitacaoGrupo: SolicitacaoGrupo?) {
        // Group actions also pass the context, which !! requires to be attached at that moment.
        viewModel?.aceitarSolicitacaoGrupo(solicitacaoGrupo, context!!)
    }

    fun recusarSolicitacaoGrupo(solicitacaoGrupo: SolicitacaoGrupo?) {
        viewModel?.recusarSolicitacaoGrupo(solicitacaoGrupo, context!!)
    }
}
