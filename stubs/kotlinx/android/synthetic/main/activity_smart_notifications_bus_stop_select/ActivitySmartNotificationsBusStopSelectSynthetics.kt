// Stand-in for the kotlin-android-extensions synthetic properties of layout activity_smart_notifications_bus_stop_select:
// that compiler plugin no longer exists in the Kotlin served here. Each property looks the view up by id (a missing view throws).

package kotlinx.android.synthetic.main.activity_smart_notifications_bus_stop_select

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import au.com.calvelix.travel.R

val Activity.smart_notifications_bus_stop_select_list: RecyclerView get() = findViewById<RecyclerView>(R.id.smart_notifications_bus_stop_select_list)!!

val Activity.smart_notifications_bus_stop_select_error: TextView get() = findViewById<TextView>(R.id.smart_notifications_bus_stop_select_error)!!

val Activity.smart_notifications_bus_stop_select_hint_text: TextView get() = findViewById<TextView>(R.id.smart_notifications_bus_stop_select_hint_text)!!
