package app.ui.widgets2

import android.os.SystemClock
import android.view.MenuItem
import app.functional.MenuItemClickAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Safe navigation item selected listener; ignores repeated selections of the same item
 * within 400 milliseconds.
 *
 * @param onSafeNavigationItemSelected
 */
class SafeNavigationItemSelectedListener(
    onSafeNavigationItemSelected: MenuItemClickAdapter,
) :
    BottomNavigationView.OnNavigationItemSelectedListener {
    private val itemSelectedAction: (MenuItem) -> Unit = onSafeNavigationItemSelected
    /**
     * Keeps one timestamp per MenuItem, so a different item is never throttled by a recent
     * selection of another.
     */
    private val lastSelectionTimes = LinkedHashMap<MenuItem, Long>()
    private val throttleDuration: Int = 400

    /**
     * Navigation item selected
     *
     * @param menuItem
     * @return always false
     */
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // An unseen item counts as last selected at 0. For example, a repeat at 1300 ms after 1000
        // ms is ignored because 300 < 400.
        if (elapsedRealtime - (lastSelectionTimes[menuItem] ?: 0L) < throttleDuration)
            return false

        lastSelectionTimes[menuItem] = SystemClock.elapsedRealtime()
        itemSelectedAction(menuItem)
        // Returning false tells BottomNavigationView not to show the item as selected.
        return false
    }
}
