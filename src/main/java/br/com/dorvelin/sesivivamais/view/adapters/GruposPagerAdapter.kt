/*
 * Supplies the two group tabs: position 0 is the user's groups and position 1 is all groups. The
 * page count comes from `tabCount`.
 */
package br.com.dorvelin.sesivivamais.view.adapters

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import br.com.dorvelin.sesivivamais.view.fragment.MeusGruposFragment
import br.com.dorvelin.sesivivamais.view.fragment.TodosGruposFragment

class GruposPagerAdapter(fm: FragmentManager, private var tabCount: Int) : FragmentStatePagerAdapter(fm) {
    /**
     * Builds a new fragment on each call; FragmentStatePagerAdapter calls this only when it needs
     * to create a page.
     */
    override fun getItem(position: Int): Fragment? {
        return when (position) {
            0 -> MeusGruposFragment()
            1 -> TodosGruposFragment()
            else -> null
        }
    }

    override fun getCount(): Int {
        return tabCount
    }
}
