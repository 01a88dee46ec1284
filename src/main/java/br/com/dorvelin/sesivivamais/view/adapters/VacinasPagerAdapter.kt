/*
 * Supplies a ViewPager with two vaccine tabs: position 0 gets a ProximasDosesFragment fed the
 * proximas list, and position 1 gets a HistoricoVacinasFragment fed the vacinas list.
 */
package br.com.dorvelin.sesivivamais.view.adapters

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.PagerAdapter
import br.com.dorvelin.sesivivamais.model.entidade.Vacina
import br.com.dorvelin.sesivivamais.view.fragment.HistoricoVacinasFragment
import br.com.dorvelin.sesivivamais.view.fragment.ProximasDosesFragment

class VacinasPagerAdapter(
        fm: FragmentManager,
        private var tabCount: Int,
        var vacinas: ArrayList<Vacina>?,
        var proximas: ArrayList<Vacina>?
) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment? {
        return when (position) {
            0 -> {
                // A new fragment is built on each call, so after vacinas or proximas are replaced
                // and the adapter is notified, the recreated pages receive the current lists.
                val proximasDosesFragment = ProximasDosesFragment()
                proximasDosesFragment.vacinas = proximas
                proximasDosesFragment
            }
            1 -> {
                val historicoVacinasFragment = HistoricoVacinasFragment()
                historicoVacinasFragment.vacinas = vacinas
                historicoVacinasFragment
            }
            else -> null
        }
    }

    /**
     * The page count comes from tabCount, not from the lists; any value above 2 makes getItem
     * return null for the extra positions.
     */
    override fun getCount(): Int {
        return tabCount
    }

    /**
     * Always recreates the tabs when the data set changes.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
