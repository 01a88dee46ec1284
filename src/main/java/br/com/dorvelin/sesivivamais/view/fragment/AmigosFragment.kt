/*
 * Shows a paged list of friends from AmigosViewModel and loads further pages as the user scrolls
 * to the end. Once the view exists, it injects the ViewModelFactory from SesiApplication's graph,
 * obtains the view model, starts observing the friend pages and the loading flag, installs the
 * adapter, and then requests page 1. Each response appends its resultado to the view model's
 * listaUsuarios. It also sets proximaPagina from the response's next link, or to -1 when there is
 * none, which stops further loads. Clearing the viewModelStore when the view goes away discards
 * the accumulated list.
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
import android.widget.FrameLayout
import android.widget.ProgressBar
import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.SesiApplication
import br.com.dorvelin.sesivivamais.model.entidade.GenericResponse
import br.com.dorvelin.sesivivamais.model.entidade.Usuario
import br.com.dorvelin.sesivivamais.view.activity.MainActivity
import br.com.dorvelin.sesivivamais.view.adapters.AmigosAdapter
import br.com.dorvelin.sesivivamais.viewModel.AmigosViewModel
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory
import javax.inject.Inject

class AmigosFragment : Fragment() {


    @Inject
    lateinit var viewModelFactory: ViewModelFactory<AmigosViewModel>

    private var adapter: AmigosAdapter? = null
    private var viewModel: AmigosViewModel? = null
    /**
     * Set when a fling starts settling and cleared when a page is requested, so only a fling, not
     * a slow drag, can trigger a load, and only one per fling.
     */
    private var isScrolled: Boolean = false

    companion object {
        val TAG: String = AmigosFragment::class.java.simpleName
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (context as MainActivity).fragment = this
        return inflater.inflate(R.layout.fragment_amigos, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ((activity?.application as SesiApplication)
            .graph)
            .inject(this)
        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(AmigosViewModel::class.java)
        setListeners()

        view.findViewById<RecyclerView>(R.id.recyclerViewAmigos).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    isScrolled = true
                }
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val totalItemCount = recyclerView?.layoutManager?.itemCount
                val lastVisibleItemPosition = (recyclerView?.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // Loads the next page when the last item is reached, unless there is no next page (-1)
                if (dy > 0) {
                    // Example: with 20 items loaded, reaching position 19 while scrolling down
                    // after a fling requests proximaPagina.
                    if (lastVisibleItemPosition == totalItemCount!! - 1 && isScrolled) {
                        if (viewModel?.proximaPagina != -1) {
                            isScrolled = false
                            viewModel?.buscarAmigos()
                        }
                    }
                }
            }
        })
    }

    private fun bindAmigos() {
        viewModel?.listAmigos?.observe(viewLifecycleOwner, object : Observer<GenericResponse<Usuario>> {

            // The text after the first "pagina=" is cut at its first non-digit, so "pagina=3&x=1"
            // gives 3; a link without "pagina=" throws.
            override fun onChanged(t: GenericResponse<Usuario>?) {
                // The next page number is read from the "pagina=" parameter of the next-page link
                if (t?.proximo != null) viewModel?.proximaPagina =
                    t.proximo!!.split("pagina=")[1].takeWhile { it.isDigit() }.toInt()
                else viewModel?.proximaPagina = -1
                // Pages accumulate in the view model, and the adapter is pointed at that same
                // growing list before being told to redraw.
                viewModel?.listaUsuarios?.addAll(t?.resultado ?: ArrayList())
                adapter?.usuarios = viewModel?.listaUsuarios ?: ArrayList()
                adapter?.notifyDataSetChanged()

            }

        })
    }

    // Each view gets its own view model, so a return with Back loads afresh from the server.
    override fun onDestroyView() { super.onDestroyView(); viewModelStore.clear() }

    private fun reloadRecyclerView() {
        adapter = AmigosAdapter(viewModel?.listaUsuarios ?: ArrayList())
        val mRecyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerViewAmigos)
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = adapter
        mRecyclerView.adapter?.notifyDataSetChanged()
    }


    private fun setListeners() {
        bindAmigos()
        bindProgress()
        // The adapter is installed before the first buscarAmigos, so the observer has an adapter
        // to update when a page arrives.
        reloadRecyclerView()

        // Resetting to 1 restarts paging from the first page each time the view is created.
        viewModel?.proximaPagina = 1
        viewModel?.buscarAmigos()
    }

    fun bindProgress() {
        this.viewModel?.status?.observe(viewLifecycleOwner, object : Observer<Boolean> {

            override fun onChanged(t: Boolean?) {
                // A null status counts as not loading; the progress bar and the frameBackAmigos
                // overlay are shown and hidden together.
                val carregando = (t ?: false)
                view!!.findViewById<ProgressBar>(R.id.progressBarAmigos).visibility =
                    if (carregando) View.VISIBLE else View.GONE
                view!!.findViewById<FrameLayout>(R.id.frameBackAmigos).visibility =
                    if (!carregando) View.GONE else View.VISIBLE
            }
        })
    }


}
