// Stand-in for the kotlin-android-extensions synthetic properties of layout activity_cpc_registration_confirmation:
// that compiler plugin no longer exists in the Kotlin served here. Each property looks the view up by id (a missing view throws).

package kotlinx.android.synthetic.main.activity_cpc_registration_confirmation

import android.app.Activity
import android.widget.Button
import au.com.calvelix.travel.R

val Activity.cpc_registration_confirmation_done_btn: Button get() = findViewById<Button>(R.id.cpc_registration_confirmation_done_btn)!!
