/*
 * Adapts a menu item into a callback that runs its stored menuAction.
 */
package app.lantero.account

class MenuItemSelectLambda(
    private val menuItem: MenuItemDTO
) : Function0<Unit> {
    override fun invoke() {
        menuItem.menuAction.invoke()
    }
}
