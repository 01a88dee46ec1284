/*
 * Shows a two-tab screen whose TabLayout and ViewPager stay in step in both directions.
 * onCreateView registers the fragment on its host MainActivity and inflates the layout.
 * onViewCreated then adds the tabs and wires the pager, so configureTabLayout only runs once the
 * view exists. Page content comes from GruposPagerAdapter on the child fragment manager.
 */
package br.com.dorvelin.sesivivamais.view.fragment

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.view.activity.MainActivity
import br.com.dorvelin.sesivivamais.view.adapters.GruposPagerAdapter

class ListarGruposFragment : Fragment() {

    companion object {

        val TAG: String = ListarGruposFragment::class.java.simpleName

    }

    /**
     * Casts the context to MainActivity and stores this fragment in its fragment property before
     * inflating; any other host type makes the cast throw.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        (context as MainActivity).fragment = this

        return inflater.inflate(R.layout.fragment_listar_grupos, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureTabLayout()

    }

    /**
     * Each view!! lookup needs the view returned by onCreateView, which is why this runs from
     * onViewCreated.
     */
    private fun configureTabLayout() {
        // Tab order fixes positions: "Minhas comunidades" is 0 and "Todas as comunidades" is 1,
        // matching pager pages 0 and 1.
        view!!.findViewById<TabLayout>(R.id.tab_layout).addTab(view!!.findViewById<TabLayout>(R.id.tab_layout).newTab().setText("Minhas comunidades"))
        view!!.findViewById<TabLayout>(R.id.tab_layout).addTab(view!!.findViewById<TabLayout>(R.id.tab_layout).newTab().setText("Todas as comunidades"))

        // The page count of 2 matches the two tabs added above.
        val adapter = GruposPagerAdapter(childFragmentManager, 2)
        view!!.findViewById<ViewPager>(R.id.pager).adapter = adapter
        // Swiping the pager moves the tab indicator to the matching tab.
        view!!.findViewById<ViewPager>(R.id.pager).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(view!!.findViewById(R.id.tab_layout)))
        // Tapping a tab sets the pager's current item to that tab's position; unselect and
        // reselect do nothing.
        view!!.findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                view!!.findViewById<ViewPager>(R.id.pager).currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

}
