// Stand-in for the kotlin-android-extensions synthetic properties of layout activity_base:
// that compiler plugin no longer exists in the Kotlin served here. Each property looks the view up by id (a missing view throws).

package kotlinx.android.synthetic.main.activity_base

import android.app.Activity
import android.view.ViewGroup
import au.com.calvelix.travel.R

val Activity.layout_content: ViewGroup get() = findViewById<ViewGroup>(R.id.layout_content)!!

val Activity.view_toolbar: ViewGroup get() = findViewById<ViewGroup>(R.id.view_toolbar)!!
