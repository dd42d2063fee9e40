/*
 * A feature record pairing a type and id with route properties and geometry, all nullable.
 */
package app.model

data class Features(
  val type: String?,
  val id: String?,
  val properties: RouteProperties?,
  val geometry: Geometry?
)
