package app.listeners

/**
 * Told each time a card list has been loaded.
 */
fun interface CardListListener<T> {
    fun onCardListChanged(result: T)
}
