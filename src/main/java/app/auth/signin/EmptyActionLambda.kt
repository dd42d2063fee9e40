package app.auth.signin

/**
 * One shared instance; invoking it has no effect and never throws.
 */
internal object EmptyActionLambda : () -> Unit {
  // No-op default action
  override fun invoke() {}
}
