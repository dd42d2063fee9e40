// Stand-in for the kotlin-android-extensions synthetic properties of layout activity_search_location:
// that compiler plugin no longer exists in the Kotlin served here. Each property looks the view up by id (a missing view throws).

package kotlinx.android.synthetic.main.activity_search_location

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.saved.SavedFavLocationsView

val Activity.locations_container: View get() = findViewById<View>(R.id.locations_container)!!

val Activity.saved_locations: SavedFavLocationsView get() = findViewById<SavedFavLocationsView>(R.id.saved_locations)!!

val Activity.search_location_list: RecyclerView get() = findViewById<RecyclerView>(R.id.search_location_list)!!

val Activity.search_location_progress: View get() = findViewById<View>(R.id.search_location_progress)!!

val Activity.search_locations_migration_container: View get() = findViewById<View>(R.id.search_locations_migration_container)!!

val Activity.txt_error_message: TextView get() = findViewById<TextView>(R.id.txt_error_message)!!

val Activity.view_current_location: View get() = findViewById<View>(R.id.view_current_location)!!

val Activity.view_current_location_container: View get() = findViewById<View>(R.id.view_current_location_container)!!
