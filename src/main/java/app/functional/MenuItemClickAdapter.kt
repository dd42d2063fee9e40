/*
 * Wraps a lambda as a function object and passes each menu item to it unchanged.
 */
package app.functional

import android.view.MenuItem

class MenuItemClickAdapter(
    private val onItemClick: (MenuItem) -> Unit
) : (MenuItem) -> Unit {

    override fun invoke(event: MenuItem) {
        onItemClick(event)
    }
}
