// Stand-in for the kotlin-android-extensions synthetic properties of layout view_stop_search_landing (views):
// that compiler plugin no longer exists in the Kotlin served here. Each property looks the view up by id (a missing view throws).

package kotlinx.android.synthetic.main.view_stop_search_landing.view

import android.view.View
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.saved.SavedFavLocationsView

val View.stop_search_saved_stops: SavedFavLocationsView get() = findViewById<SavedFavLocationsView>(R.id.stop_search_saved_stops)!!
