package app.cpc.reimbursement

/**
 * [IgnoreIntAction] is an implementation of [(Int) -> Unit] for an ignored method.
 */
object IgnoreIntAction : (Int) -> Unit {
  /**
   * Discards its argument; a no-op for (Int) -> Unit callbacks.
   */
  override fun invoke(ignored: Int) = Unit
}
