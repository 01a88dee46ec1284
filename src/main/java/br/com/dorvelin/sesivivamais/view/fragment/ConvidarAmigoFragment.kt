/*
 * Shows a paged list of members that the user can invite, driven by ConvidarAmigoViewModel.
 * onCreate injects the factory, obtains the view model and subscribes to its LiveData streams.
 * onViewCreated reads a group id from the application, builds the RecyclerView with an adapter
 * that calls back into enviarConvite, and then requests the first page. Later pages are requested
 * when a scroll that began with a user drag reaches the last item. The observers look up their
 * views through view!! on every emission.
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
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.SesiApplication
import br.com.dorvelin.sesivivamais.model.entidade.Membros
import br.com.dorvelin.sesivivamais.view.adapters.ConvidarAmigoAdapter
import br.com.dorvelin.sesivivamais.view.adapters.ConvidarAmigoDelegate
import br.com.dorvelin.sesivivamais.viewModel.ConvidarAmigoViewModel
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory

import javax.inject.Inject

class ConvidarAmigoFragment : Fragment(), ConvidarAmigoDelegate {
    companion object {
        val TAG: String = ConvidarAmigoFragment::class.java.simpleName
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<ConvidarAmigoViewModel>

    private var viewModel: ConvidarAmigoViewModel? = null
    /**
     * Set when the user starts dragging and cleared as soon as a page load fires, so a load needs
     * a fresh drag. Without the reset, every onScrolled call while the last item stays visible
     * would request another page.
     */
    private var isScrolling = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (activity?.application as SesiApplication).graph.inject(this)

        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(ConvidarAmigoViewModel::class.java)

        // Observers are registered here, not in onCreateView, so each one is added only once per
        // fragment instance.
        doBinds()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_convidar_amigo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity?.application as? SesiApplication)
                ?.popArgument<Long>()?.let {
                    viewModel?.grupoId = it
                }

        initRecyclerView()

        // This runs after initRecyclerView so the adapter already exists when results arrive.
        // Otherwise the adapter cast in bindMembros yields null and the list is not filled.
        viewModel?.getProximaPagina()
    }

    private fun doBinds() {
        this.bindMembros()
        this.bindProgress()
        this.bindStatus()
        this.bindMensagem()
        this.bindError()
        this.setListners()
    }

    private fun bindMembros() {
        viewModel?.membros?.observe(this, Observer { list ->
            if (list != null && list.isNotEmpty()) {
                view!!.findViewById<TextView>(R.id.textViewSemMembros).visibility = GONE

                view!!.findViewById<RecyclerView>(R.id.recyclerAmigos).visibility = VISIBLE

                (view!!.findViewById<RecyclerView>(R.id.recyclerAmigos).adapter as? ConvidarAmigoAdapter)?.let {
                    it.membros = list
                    it.notifyDataSetChanged()
                }
            } else {
                view!!.findViewById<TextView>(R.id.textViewSemMembros).visibility = VISIBLE

                view!!.findViewById<RecyclerView>(R.id.recyclerAmigos).visibility = GONE
            }
        })
    }

    private fun bindMensagem() {
        viewModel?.mensagem?.observe(this, Observer {
            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
        })
    }

    private fun bindStatus() {
        viewModel?.status?.observe(this, Observer {
        })
    }

    private fun bindProgress() {
        viewModel?.progress?.observe(this, Observer {
            (it ?: false).let {
                view!!.findViewById<ProgressBar>(R.id.progressBarConvidarAmigo).visibility = if (it) VISIBLE else GONE
                view!!.findViewById<FrameLayout>(R.id.frameBackConvidarAmigo).visibility = if (it) VISIBLE else GONE
            }
        })
    }

    private fun bindError() {
        viewModel?.noInternet?.observe(this, Observer {
            // On a connectivity error, the view model's disposables are cleared before the error
            // message is shown.
            viewModel?.disposables?.clear()
            Toast.makeText(context, it?.localizedMessage, Toast.LENGTH_SHORT).show()
        })
    }

    private fun initRecyclerView() {
        context?.let { context ->
            view!!.findViewById<RecyclerView>(R.id.recyclerAmigos).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = ConvidarAmigoAdapter(
                    context = context,
                    membros = arrayListOf(),
                    delegate = this@ConvidarAmigoFragment
                )
            }
        }

        view!!.findViewById<RecyclerView>(R.id.recyclerAmigos).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
                    isScrolling = true
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // For example, with 20 items loaded and position 19 as the last visible one, 19
                // equals 20 - 1, so the next page loads once.
                val itemsCount = recyclerView?.layoutManager?.itemCount ?: 0
                val currentLastItem = (recyclerView?.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0

                // Load the next page once the user has scrolled to the last item
                if (isScrolling && (currentLastItem == itemsCount - 1)) {
                    isScrolling = false
                    viewModel?.getProximaPagina()
                }
            }
        })
    }

    private fun setListners() {
    }

    /**
     * The adapter calls this for the chosen member, and it passes the invite on to the view model.
     */
    override fun enviarConvite(membro: Membros) {
        viewModel?.convidarAmigo(membro)
    }
}
