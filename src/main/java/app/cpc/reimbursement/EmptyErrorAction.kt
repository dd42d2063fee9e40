package app.cpc.reimbursement

/**
 * [EmptyErrorAction] is an implementation of [() -> Unit] for an empty method.
 */
object EmptyErrorAction : () -> Unit {
  /**
   * No-op used as the secondary action of the generic failure dialog.
   */
  override fun invoke() = Unit
}
