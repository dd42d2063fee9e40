package app.analytics3

/**
 * The neutral-button action of a dialog: invoking it runs [action].
 */
class NeutralRunnableAction(private val action: Runnable) : () -> Unit {
    override fun invoke() = action.run()
}
