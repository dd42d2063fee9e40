/*
 * Inflates the load-more layout, adds it as a child and stores its root, progress bar and text in
 * a ProgressBinding. The binding is built once in init, and the show, label, click and title
 * methods all work through it. The click listener is set on this outer view, not on the inflated
 * child.
 */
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
        val view: View = LayoutInflater.from(context).inflate(R.layout.view_load_more, this, false)
        addView(view)
        // A missing child makes the constructor throw a NullPointerException naming that resource
        // id.
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.load_more_progress_bar)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.load_more_progress_bar))
            )
        val progressText = ViewBindings.findChildViewById<TextView>(view, R.id.progress_text)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.progress_text))
            )
        // A root that is not a ConstraintLayout throws ClassCastException here.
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
        // This replaces any earlier click listener on this view.
        setOnClickListener(LoadMoreClickListener(this, callback))
    }

    fun setTitle(title: String) {
        binding.progressText.text = title
    }
}
