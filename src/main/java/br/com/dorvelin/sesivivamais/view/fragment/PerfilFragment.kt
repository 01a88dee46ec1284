/*
 * Shows a selected user's profile (name, photo and a paged feed list) and lets the viewer send
 * that user a friend request once. onCreate injects the factory, gets the view model and registers
 * LiveData observers before any view exists. onViewCreated reads the user from the application's
 * pending argument, then requests the first feed page and the user data. Each page arrives through
 * the feedsPaginacao observer, which fills the shared feeds list and rebuilds the list. The scroll
 * listener and onResume drive further requests by changing offset.
 */
package br.com.dorvelin.sesivivamais.view.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.SesiApplication
import br.com.dorvelin.sesivivamais.model.entidade.Feed
import br.com.dorvelin.sesivivamais.model.entidade.FeedsResponse
import br.com.dorvelin.sesivivamais.model.entidade.Usuario
import br.com.dorvelin.sesivivamais.view.activity.MainActivity
import br.com.dorvelin.sesivivamais.view.adapters.FeedAdapter
import br.com.dorvelin.sesivivamais.viewModel.PerfilViewModel
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory

import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

import javax.inject.Inject

class PerfilFragment : Fragment(), View.OnClickListener{

    companion object {
        val TAG: String = PerfilFragment::class.java.simpleName
    }

    /**
     * Filled by the application graph in onCreate; it must be set before ViewModelProviders uses
     * it.
     */
    @Inject
    lateinit var viewModelFactory : ViewModelFactory<PerfilViewModel>
    private var viewModel : PerfilViewModel? = null
    /**
     * Zero-based index of the last feed page requested.
     */
    private var offset = 0
    /**
     * Starts at 1, so no second page is requested until a response reports a larger total.
     */
    private var totalPaginas = 1
    /**
     * Feeds from every loaded page, shared with the adapter.
     */
    private var feeds : ArrayList<Feed> = arrayListOf()
    /**
     * Keeps the friend request to one per fragment instance.
     */
    private var amizadeSolicitada: Boolean = false
    /**
     * Stays null when no argument is pending; the name, photo and friend request are then skipped.
     */
    private var usuarioSelecionado : Usuario? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as? SesiApplication)?.graph?.inject(this)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(PerfilViewModel::class.java)
        // Needs viewModel to be assigned first, or no observer is registered; observers follow the
        // fragment's lifecycle, not the view's.
        this.doBindings()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (context as MainActivity).fragment = this
        return inflater.inflate(R.layout.fragment_perfil, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity?.application as? SesiApplication)?.let { app ->
            // O usuário exibido chega como argumento pendente da aplicação
            (app.popArgument() as Usuario?)?.let { usuario ->
                usuarioSelecionado = usuario
                this.view?.findViewById<TextView>(R.id.perfilNome)?.text = usuarioSelecionado?.nome
                // The photo loads only for a non-empty cpf; the placeholder shows until it loads,
                // and fit scales it to the image view.
                if(!usuarioSelecionado?.cpf.isNullOrEmpty())
                    Picasso.get().load("https://perfil-api.example:9999/uaa/user/${usuarioSelecionado?.cpf}/foto").placeholder(R.drawable.person).fit()
                        .into(this.view?.findViewById<CircleImageView>(R.id.perfilFoto))
            }
        }
        viewModel?.getFeedsPaginado(offset)
        viewModel?.getDadosUsuario()
        // The first click changes the label and sets the flag even when the user or id is null, in
        // which case nothing is sent; later clicks do nothing.
        view.findViewById<Button>(R.id.perfilAdicionarAmigo).setOnClickListener {
            if(!amizadeSolicitada) {
                view.findViewById<Button>(R.id.perfilAdicionarAmigo).text = getString(R.string.perfil_solicitado)
                amizadeSolicitada = true
                usuarioSelecionado?.id?.let { viewModel?.adicionarAmigo(it) }
            }
        }
    }

    fun doBindings(){
        // Any value other than true, including null, shows the failure toast.
        viewModel?.sucessComentario?.observe(this, Observer<Boolean> {
            success: Boolean? ->
            if(success == true) Toast.makeText(context, "Comentário enviado", Toast.LENGTH_SHORT).show()
            else Toast.makeText(context, "Não foi possível comentarPost o comentário", Toast.LENGTH_SHORT).show()

        })
        // Page "0" replaces the list, and any other page is appended; totalPaginas takes the
        // reported total, or 1 when it is null.
        viewModel?.feedsPaginacao?.observe(this, Observer<FeedsResponse> {
            response: FeedsResponse? ->
            if(response?.pagina == "0") feeds = response.feeds!!
            else feeds.addAll(response?.feeds!!)
            totalPaginas = response!!.total?.toInt() ?: 1
            initRecycleView(feeds)
        })
        // Clears the view model's pending subscriptions before showing the error text.
        viewModel?.noInternet?.observe(this, Observer<Throwable?> { t ->
            viewModel?.disposables?.clear()
            Toast.makeText(context, t?.localizedMessage, Toast.LENGTH_SHORT).show()
        })
    }

    override fun onResume() {
        super.onResume()
        // Starting again at page 0 makes the response replace the list rather than append to it.
        offset = 0
        viewModel?.getFeedsPaginado(offset)
    }

    private fun initRecycleView(feeds: ArrayList<Feed>){
        // Called on every page, so the layout manager, adapter and scroll listener are rebuilt
        // each time.
        view?.findViewById<RecyclerView>(R.id.feedPerfil)?.layoutManager = LinearLayoutManager(context)
        // With nested scrolling off, the NestedScrollView does the scrolling, so its listener sees
        // the movement.
        view?.findViewById<RecyclerView>(R.id.feedPerfil)?.isNestedScrollingEnabled = false
        view?.findViewById<RecyclerView>(R.id.feedPerfil)?.adapter = FeedAdapter(context as MainActivity,feeds, viewModel, this, null)
        view?.findViewById<NestedScrollView>(R.id.nestedScrollViewPerfil)?.setOnScrollChangeListener (NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, oldScrollY ->
            if (v != null) {
                if (v.getChildAt(v.childCount - 1) != null) {
                    // Bottom test: with 3000 px of content and a 1200 px viewport, it fires once
                    // scrollY reaches 1800.
                    if (scrollY >= v.getChildAt(v.childCount - 1).measuredHeight - v.measuredHeight) {
                        // Only downward scrolling loads more.
                        if (scrollY > oldScrollY) {
                            // With a total of 3, offsets 1 and 2 are fetched; at offset 2, 3 < 3
                            // fails, so loading stops.
                            if (offset + 1 < totalPaginas) {
                                // Load the next page of feeds
                                offset++
                                viewModel?.getFeedsPaginado(offset)
                            }
                        }
                    }
                }
            }
        })
    }


    override fun onClick(v: View?) {

    }
}
