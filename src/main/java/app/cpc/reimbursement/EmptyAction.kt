package app.cpc.reimbursement

/**
 * [EmptyAction] is an implementation of [() -> Unit] for an empty method.
 */
object EmptyAction : () -> Unit {
 /**
  * Stateless shared no-op for callbacks that must do nothing.
  */
 override fun invoke() = Unit
}
