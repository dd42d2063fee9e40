package app.ui.compose

// Kind 0 forwards a checked change to an optional callback; any other kind runs a no-argument callback.
class CheckboxLambda(
    private val callback: Function<*>?,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            // For kind 0, p1 must be a Boolean. A null callback ignores the change.
            0 -> (callback as ((Boolean) -> Unit)?)?.invoke(p1 as Boolean)
            else -> (callback as () -> Unit).invoke()
        }
    }
}
