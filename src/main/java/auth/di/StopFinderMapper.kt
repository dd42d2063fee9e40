package auth.di

import galretor.repository.toGalreTorStops
import locations.search.LocationSearchResponse

object StopFinderMapper : Function1<LocationSearchResponse?, Any?>  {
   override fun invoke(response: LocationSearchResponse?): Any? {
      // A null response returns null before any conversion.
      return response?.let { it.toGalreTorStops() }
   }
}
