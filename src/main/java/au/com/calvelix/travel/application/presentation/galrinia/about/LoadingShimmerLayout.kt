/*
 * A ConstraintLayout that inflates a shimmer layout into itself and keeps its shimmer background
 * in binding. showLoading hides every direct child and then shows the shimmer. hideLoading shows
 * every child and then hides the shimmer, so the two calls swap content and placeholder.
 */
package au.com.calvelix.travel.application.presentation.galrinia.about

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.R
import app.binding.ShimmerBinding
import app.functional.makeInvisible
import app.functional.show
import io.supercharge.shimmerlayout.ShimmerLayout

class LoadingShimmerLayout(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    @JvmField
    val binding: ShimmerBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.shimmer, this)

        val shimmerBackground = ViewBindings.findChildViewById<ShimmerLayout>(this, R.id.shimmer_background)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.shimmer_background)
            )
        binding = ShimmerBinding(this, shimmerBackground)
    }

    /**
     * Children become invisible rather than gone, so they keep their space and the layout does not
     * shift while loading.
     */
    fun showLoading() {
        (0 until childCount).forEach { index ->
            val child = getChildAt(index)
            child?.makeInvisible()
        }
        // This runs after the loop, so the shimmer ends visible even if it is one of the direct
        // children the loop just hid.
        binding.shimmerLayout.show()
    }

    fun hideLoading() {
        (0 until childCount).forEach { index ->
            val child = getChildAt(index)
            child?.show()
        }
        // This runs after the loop for the same reason: the shimmer ends hidden even though the
        // loop showed it again.
        binding.shimmerLayout.makeInvisible()
    }

}
