/*
 * Wraps a menu item as a no-argument function that runs its menuAction.
 */
package app.lantero.account

class MenuItemActionLambda(
    private val menuItem: MenuItemDTO
) : Function0<Unit> {
    override fun invoke() {
        this.menuItem.menuAction.invoke()
    }
}
