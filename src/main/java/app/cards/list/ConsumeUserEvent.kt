package app.cards.list

/**
 * An activity that wants to know while the card list is on screen: attach() once the list's
 * activity is created, detach() when the list's view is destroyed.
 */
interface ConsumeUserEvent {
    fun attach()
    fun detach()
}
