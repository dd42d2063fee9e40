package auth.di

import galretor.repository.GalreTorMappers
import locations.search.LocationSearchResponse

object StopFinderMapper : Function1<LocationSearchResponse?, Any?>  {
   override fun invoke(response: LocationSearchResponse?): Any? {
      // A null response returns null before any GalreTorMappers conversion.
      return response?.let { GalreTorMappers.toGalreTorStops(it) }
   }
}
