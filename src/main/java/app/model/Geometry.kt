/*
 * Geometry of a feature: a nullable coordinate list and a type string.
 */
package app.model

import au.com.lansaria.core.platform.domain.model.GeoCoordinate

data class Geometry(
  val coordinates: List<GeoCoordinate>?,
  val type: String?
)
