// Stand-in for the kotlin-android-extensions synthetic properties of layout view_stop_search_result (views):
// that compiler plugin no longer exists in the Kotlin served here. Each property looks the view up by id (a missing view throws).

package kotlinx.android.synthetic.main.view_stop_search_result.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import au.com.calvelix.travel.R

val View.stop_search_result_list: RecyclerView get() = findViewById<RecyclerView>(R.id.stop_search_result_list)!!

val View.stop_search_result_error: TextView get() = findViewById<TextView>(R.id.stop_search_result_error)!!
