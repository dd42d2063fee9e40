package app.landedor.results

/**
 * True only when the reported screen width is above 360; equal to 360 gives false.
 */
class DurationExceedsLimit(private val owner: CpcTransactionsPresenter) : () -> Boolean {
    override fun invoke(): Boolean = owner.resourceProvider.getScreenWidth() > 360
}
