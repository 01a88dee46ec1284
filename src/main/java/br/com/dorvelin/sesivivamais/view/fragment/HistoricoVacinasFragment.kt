/*
 * Lists vaccines in a RecyclerView and lets the user swipe a row away. onViewCreated injects the
 * factory and gets CadastroVacinasViewModel, then builds the list. A swipe asks VacinasAdapter to
 * remove the row at the swiped position. The adapter receives this fragment as its
 * ListaVacinaInterface, and removeVacina passes an id on to the view model.
 */
package br.com.dorvelin.sesivivamais.view.fragment

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.SesiApplication
import br.com.dorvelin.sesivivamais.model.entidade.Vacina
import br.com.dorvelin.sesivivamais.view.activity.MainActivity
import br.com.dorvelin.sesivivamais.view.adapters.SwipeController
import br.com.dorvelin.sesivivamais.view.adapters.VacinasAdapter
import br.com.dorvelin.sesivivamais.viewModel.CadastroVacinasViewModel
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory

import javax.inject.Inject

class HistoricoVacinasFragment : Fragment(), ListaVacinaInterface {

    private var viewModel: CadastroVacinasViewModel? = null

    @Inject
    lateinit var viewModelFactory : ViewModelFactory<CadastroVacinasViewModel>

    /**
     * Starts empty and is handed to the adapter as is. Nothing in this fragment fills it.
     */
    var vacinas: ArrayList<Vacina>? = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_lista_vacinas, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity?.application as SesiApplication).graph.inject(this)
        // Injection on the line above must run first, because the lateinit factory is read here.
        viewModel = ViewModelProviders.of(this, viewModelFactory)[CadastroVacinasViewModel::class.java]

        initRecyclerView()
    }

    private fun initRecyclerView() {
        view!!.findViewById<RecyclerView>(R.id.recyclerVacinas).layoutManager =
            LinearLayoutManager(context)
        // The cast throws ClassCastException unless the fragment is hosted by MainActivity.
        view!!.findViewById<RecyclerView>(R.id.recyclerVacinas).adapter = VacinasAdapter(
            context as MainActivity
            ,this
            ,vacinas
        )


        val swipeController = object : SwipeController(context as MainActivity) {
            // The adapter is looked up from the view again at swipe time rather than captured, and
            // removeAt receives the swiped row's adapter position.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                if (viewHolder != null) {
                    (this@HistoricoVacinasFragment.view!!.findViewById<RecyclerView>(R.id.recyclerVacinas).adapter as VacinasAdapter).removeAt(
                        viewHolder.adapterPosition
                    )
                }
            }
        }

        val itemTouchhelper = ItemTouchHelper(swipeController)
        // Without this attachment, swipe gestures never reach onSwiped.
        itemTouchhelper.attachToRecyclerView(view!!.findViewById<RecyclerView>(R.id.recyclerVacinas))

    }



    /**
     * Implements ListaVacinaInterface by passing the id to the view model. It does nothing while
     * viewModel is still null.
     */
    override fun removeVacina(id: String) {
        viewModel?.removeVacina(id)
    }


}
