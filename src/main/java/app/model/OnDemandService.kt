/*
 * Top-level record holding a type and a list of features, both defaulting to null.
 */
package app.model

data class OnDemandService(
  val type: String? = null,
  val features: List<Features>? = null
)
