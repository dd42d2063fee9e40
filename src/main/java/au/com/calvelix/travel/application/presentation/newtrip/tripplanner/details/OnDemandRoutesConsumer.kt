/*
 * Draws the trip's on-demand routes from the optional on-demand service data. For each route short
 * name on the trip, it takes the first matching feature, converts that feature's coordinates to
 * LatLng points and appends them to one list. The whole list is then shown in a single showRoutes
 * call with the walking route colour.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details

import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip
import com.google.android.gms.maps.model.LatLng
import java.util.Optional
import kotlin.jvm.optionals.getOrNull
import app.model.OnDemandService
import io.reactivex.rxjava3.functions.Consumer

public class OnDemandRoutesConsumer(
    val trip: Trip,
    val presenter: TripDetailsPresenter
) : Consumer<Optional<OnDemandService>> {

  override fun accept(onDemandService: Optional<OnDemandService>) {
    val onDemandRouteShortNames = trip.onDemandRoutes
    val results = ArrayList<LatLng>()

    onDemandRouteShortNames.forEach {
      // A feature matches when its name equals the short name, contains it between dashes, or ends
      // with a dash and it. For example, short name 12 matches 12, A-12-B and A-12, but not 12-A
      // or 112. An empty Optional or no match adds nothing.
      val routes = onDemandService.getOrNull()?.features?.firstOrNull { feature ->
        feature.properties?.routeShortName?.let { name ->
          it == name ||
              name.contains("-$it-") ||
              name.endsWith("-$it")
        } ?: false
      }?.geometry?.coordinates?.map { LatLng(it.latitude, it.longitude) } ?: emptyList()

      results.addAll(routes)
    }
    // With no points, the view gets neither showRoutes nor showRoutesLoaded.
    if (results.isNotEmpty()) {
      presenter.viewSurface.showRoutes(results, presenter.resourcesSurface.getColor(R.color.color_trip_planner_walking_route))
      presenter.viewSurface.showRoutesLoaded()
    }
  }
}
