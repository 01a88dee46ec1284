/*
 * Lists vaccines in a RecyclerView through VacinasAdapter and lets rows be removed by swiping. In
 * onViewCreated, dependencies are injected from SesiApplication's graph before the ViewModel is
 * obtained through viewModelFactory. The swipe handler asks the adapter to remove the swiped row.
 * The fragment itself is passed to the adapter as ListaVacinaInterface, and its removeVacina
 * forwards the id to CadastroVacinasViewModel.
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

import kotlinx.android.synthetic.main.fragment_lista_vacinas.view.*

class ProximasDosesFragment : Fragment(), ListaVacinaInterface {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<CadastroVacinasViewModel>

    private var viewModel: CadastroVacinasViewModel? = null
    // List shared with the adapter; it starts empty, and nothing in this class adds to it.
    var vacinas: ArrayList<Vacina>? = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View? {
        return inflater.inflate(R.layout.fragment_lista_vacinas, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity?.application as SesiApplication).graph.inject(this)
        // Scoped to this fragment, so the same ViewModel instance is returned across configuration
        // changes.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CadastroVacinasViewModel::class.java)
        initRecyclerView()
    }

    private fun initRecyclerView() {
        view!!.recyclerVacinas.layoutManager = LinearLayoutManager(this.context)
        view!!.recyclerVacinas.adapter = VacinasAdapter((context as MainActivity), this, vacinas)

        val swipeController = object : SwipeController((context as MainActivity)) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // Uses the holder's current adapterPosition, so the row removed is the one swiped,
                // even after earlier removals shifted positions.
                viewHolder?.let {
                    (this@ProximasDosesFragment.view!!.recyclerVacinas.adapter as VacinasAdapter)
                        .removeAt(viewHolder.adapterPosition)
                }
            }
        }
        // Attaching the helper is what routes swipe gestures on the list to swipeController.
        val itemTouchhelper = ItemTouchHelper(swipeController)
        itemTouchhelper.attachToRecyclerView(view!!.recyclerVacinas)
    }

    override fun removeVacina(id: String) {
        // viewModel is null until onViewCreated assigns it, and a call before then is ignored.
        viewModel?.removeVacina(id)
    }
}
