/*
 * Shows the user's vaccines in two tabs, upcoming doses and history, filled from a view model's
 * LiveData. onCreateView registers the fragment with the host MainActivity. onViewCreated then
 * injects the factory, gets the view model, wires the clicks and observers, builds the tabs and
 * pager, and finally asks for the data. The observers are attached before getVacinas() so that its
 * progress and results reach the spinner and the adapter.
 */
package br.com.dorvelin.sesivivamais.view.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.SesiApplication
import br.com.dorvelin.sesivivamais.view.activity.MainActivity
import br.com.dorvelin.sesivivamais.view.adapters.VacinasPagerAdapter
import br.com.dorvelin.sesivivamais.viewModel.CadastroVacinasViewModel
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory
import kotlinx.android.synthetic.main.fragment_cadastro_vacinas.*
import javax.inject.Inject

class CadastroVacinasFragment : Fragment() {

    companion object {
        val TAG: String = CadastroVacinasFragment::class.java.simpleName
    }

    private var viewModel: CadastroVacinasViewModel? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<CadastroVacinasViewModel>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (context as MainActivity).fragment = this
        return inflater.inflate(R.layout.fragment_cadastro_vacinas, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity?.application as SesiApplication).graph.inject(this)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CadastroVacinasViewModel::class.java)

        setListners()
        doBinds()

        tabsVacinas.addTab(tabsVacinas.newTab().setText(this.getString(R.string.proximas_doses)))
        tabsVacinas.addTab(tabsVacinas.newTab().setText(this.getString(R.string.historico)))
        // The adapter starts with two pages and null lists; bindVacinas fills in the lists once
        // results arrive.
        pagerVacinas.adapter = VacinasPagerAdapter(childFragmentManager, 2, null, null)
        // Together with the tab listener below, this keeps the tabs and the pager in step both
        // ways: swiping selects a tab, and tapping a tab moves the pager.
        pagerVacinas.addOnPageChangeListener(
                TabLayout.TabLayoutOnPageChangeListener(
                        tabsVacinas
                )
        )
        tabsVacinas.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                pagerVacinas.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // Runs last, after every observer is registered.
        viewModel?.getVacinas()
    }

    fun setListners() {
        menuIMG.setOnClickListener {
            (this@CadastroVacinasFragment.context as MainActivity).openDeawer()
        }
        fab.setOnClickListener {
            (this@CadastroVacinasFragment.context as MainActivity).chooseFragment("CadastrarVacinaForm")
        }
        fab_img.setOnClickListener {
            (this@CadastroVacinasFragment.context as MainActivity).chooseFragment("CadastrarVacinaForm")
        }
    }

    fun doBinds() {
        bindProgress()
        bindVacinas()
        viewModel?.noInternet?.observe(this, Observer { e ->
            viewModel?.disposables?.clear()
            Toast.makeText(context, e?.localizedMessage, Toast.LENGTH_SHORT).show()
        })
    }

    //Metodos da visualização
    fun bindProgress() {
        viewModel?.progress?.observe(this, Observer { b ->
            val status = b ?: false
            progressBarFeed.visibility = if (status) View.VISIBLE else View.GONE
            frameBack.visibility = if (status) View.VISIBLE else View.GONE
        })
    }

    private fun bindVacinas() {
        viewModel?.vacinas?.observe(this, Observer { resultado ->
            resultado?.proximas?.map {
                it.proxima = true
            }
            (pagerVacinas.adapter as VacinasPagerAdapter).vacinas = resultado?.vacinas
            (pagerVacinas.adapter as VacinasPagerAdapter).proximas = resultado?.proximas
            (pagerVacinas.adapter as VacinasPagerAdapter).notifyDataSetChanged()
        })
    }
}
