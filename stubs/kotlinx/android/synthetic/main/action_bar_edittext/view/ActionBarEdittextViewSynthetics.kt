// Stand-in for the kotlin-android-extensions synthetic properties of layout action_bar_edittext (views):
// that compiler plugin no longer exists in the Kotlin served here. Each property looks the view up by id (a missing view throws).

package kotlinx.android.synthetic.main.action_bar_edittext.view

import android.view.View
import android.widget.EditText
import au.com.calvelix.travel.R

val View.edit_query_input: EditText get() = findViewById<EditText>(R.id.edit_query_input)!!

val View.edit_query_clear: View get() = findViewById<View>(R.id.edit_query_clear)!!
