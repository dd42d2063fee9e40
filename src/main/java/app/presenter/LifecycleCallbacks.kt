package app.presenter

/**
 * Presenter of one tile in the card carousel: refreshSelection shows whether the tile is the
 * selected one, bindDescription binds the tile's content for the card it shows.
 */
interface LifecycleCallbacks {
    fun refreshSelection()
    fun bindDescription()
}
