/*
 * Properties of a route feature, holding only its non-null short name.
 */
package app.model

class RouteProperties(
  val routeShortName: String
)
