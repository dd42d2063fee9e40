package app.lantero.account

/**
 * Equality ignores the action, so items that differ only in their lambda compare equal.
 */
data class MenuItemDTO(
    val menuTitle: String,
    val menuIcon: Int,
    val menuAction: () -> Unit,
) {
    // Equality looks at title and icon only, not at the action.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MenuItemDTO) return false
        return menuTitle == other.menuTitle && menuIcon == other.menuIcon
    }
}
