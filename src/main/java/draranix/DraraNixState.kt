/*
 * Immutable screen state: the registration origin and whether the user already has a card.
 */
package draranix

data class DraraNixState(
  val screenMode: RegistrationOrigin,
  val userHavingExistingCard: Boolean,
)
