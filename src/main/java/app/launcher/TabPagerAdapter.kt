/*
 * Pages MainTab fragments filtered from the given navigation items, and keeps a
 * position-to-fragment lookup of the pages that are currently instantiated.
 */
package app.launcher

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.navigation4.MainTab
import app.navigation4.NavigationItem

class TabPagerAdapter(fragmentManager: FragmentManager, tabs: List<NavigationItem>) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    // fragments currently instantiated by the pager, by position
    val fragmentsByPosition = SparseArray<Fragment>()
    val tabs: ArrayList<MainTab> = ArrayList<MainTab>()

    init {
        // keep only the navigation items that are tabs
        for (navigationItem in tabs) {
            // Positions count only MainTab items: for [MainTab A, other B, MainTab C], getCount is
            // 2 and position 1 is C.
            if (navigationItem is MainTab) {
                this.tabs.add(navigationItem)
            }
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        fragmentsByPosition.remove(position)
        super.destroyItem(container, position, item)
    }

    override fun getCount(): Int = tabs.size

    override fun getItem(position: Int): Fragment = tabs[position].createFragment()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // super may hand back a fragment restored from saved state instead of calling getItem, so
        // recording it here covers both cases.
        val fragment = super.instantiateItem(container, position) as Fragment
        fragmentsByPosition.put(position, fragment)
        return fragment
    }
}
