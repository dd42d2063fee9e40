/*
 * Shows a hidden action panel, inflated into this FrameLayout, with a title, body text, dismiss
 * and retry actions and a background colour. Callers set these through the setters, call
 * updateContentDescription so accessibility text matches what is shown, and make the view visible
 * themselves. Setting a title also shows the title view, which changes what
 * updateContentDescription announces.
 */
package au.com.calvelix.travel.application.presentation.common.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.view.isVisible
import app.binding.ActionPanelBinding
import app.functional.getColorCompat
import app.functional.postAction
import app.functional.setOnSafeClickListener
import app.functional.show
import au.com.calvelix.travel.R

class BannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attachToRoot false and then calling addView makes the panel root a child of
     * this view, and the binding wraps that root.
     */
    val binding = ActionPanelBinding.bind(
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.action_panel, this, false).also {
                addView(it)
            }
    )

    init {
        // Hidden until a caller fills in and shows the banner
        visibility = View.GONE
    }

    fun setTitle(title: String) {
        val titleView: TextView = binding.textTitle
        titleView.text = title
        // No method here hides the title again, so once set it stays part of the announced
        // description.
        binding.textTitle.show()
    }

    fun setMainBody(mainBody: String) {
        binding.messageView.text = mainBody
    }

    fun setOnDismissClick(onClick: () -> Unit) {
        // Only the latest callback passed to each setter is the one bound to its button.
        binding.buttonDismiss.setOnSafeClickListener { onClick() }
    }

    fun setOnRetryClick(onClick: () -> Unit) {
        binding.buttonRetry.setOnSafeClickListener { onClick() }
    }

    fun setBannerBackgroundColor(@ColorInt bgColor: Int) {
        val background: View = binding.root
        // The colour goes on the inflated panel root, not on this FrameLayout.
        background.setBackgroundColor(context.getColorCompat(bgColor))
    }

    // Announces title and body as one sentence when the title is shown, else only the body
    fun updateContentDescription() {
        val parent: View = binding.mainContent
        // Example: title "Offline" and body "Check connection" give "Offline. Check connection".
        val description: CharSequence = if (binding.textTitle.isVisible) {
            val titleText = binding.textTitle.text
            val messageText = binding.messageView.text
            "$titleText. $messageText"
        } else {
            binding.messageView.text
        }
        parent.contentDescription = description
        binding.mainContent.postAction()
    }
}
