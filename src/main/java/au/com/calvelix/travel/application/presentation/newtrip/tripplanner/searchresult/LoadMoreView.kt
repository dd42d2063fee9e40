package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.searchresult

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.ProgressBinding
import app.functional.hide
import app.functional.makeInvisible
import app.functional.show
import app.tripplanner.fares.LoadMoreClickListener

@StabilityInferred(parameters = 0)
class LoadMoreView(context: Context, attributes: AttributeSet?) :
    ConstraintLayout(context, attributes) {

    @JvmField
    val binding: ProgressBinding

    init {
        // Inflate the layout, attach it and bind its required children
        val view: View = LayoutInflater.from(context).inflate(2131494442, this, false)
        // Inflating with attachToRoot false returns the inflated root itself rather than this
        // view, so it must be added by hand and can be cast below.
        addView(view)
        // A missing child fails construction with the resource name, so a layout mismatch surfaces
        // immediately instead of as a later null.
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, 2131297603)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(2131297603))
            )
        val progressText = ViewBindings.findChildViewById<TextView>(view, 2131297604)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(2131297604))
            )
        // Throws ClassCastException if the layout's root is not a ConstraintLayout.
        binding = ProgressBinding(view as ConstraintLayout, progressBar, progressText)
    }

    fun showLoading() {
        binding.progressText.show()
        binding.progressBar.hide()
    }

    fun showLabel() {
        binding.progressBar.show()
        binding.progressText.makeInvisible()
    }

    fun setClickListener(callback: () -> Unit) {
        setOnClickListener(LoadMoreClickListener(this, callback))
    }

    fun setTitle(title: String) {
        binding.progressText.text = title
    }
}
