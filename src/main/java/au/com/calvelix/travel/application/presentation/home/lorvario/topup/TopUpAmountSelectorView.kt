/*
 * A ConstraintLayout that inflates linear_content as its only child and wraps that layout's
 * required child views in a LinearContentBinding, which it exposes as binding. The binding is
 * built once in the constructor, so a layout that lacks one of the views fails when the view is
 * created, not later.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.topup

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.application.R
import app.binding.LinearContentBinding

@StabilityInferred(parameters = 0)
public class TopUpAmountSelectorView : ConstraintLayout {
    public val binding: LinearContentBinding

    public var selectedIndex: Int = 0

    // Kept apart from View.isSelected, whose setSelected(boolean) has the same JVM name.
    @get:JvmName("getSelectedState")
    @set:JvmName("setSelectedState")
    public var selected: Boolean = false

    public var disabledIndex: Int = -1

    public constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // The service name string is the value of Context.LAYOUT_INFLATER_SERVICE. Inflating with
        // this view as parent but not attached gives the root ConstraintLayout layout params,
        // which addView keeps.
        val inflater: LayoutInflater = context.getSystemService("layout_inflater") as LayoutInflater
        val root: View = inflater.inflate(R.layout.linear_content, this, false)
        addView(root)
        binding = bindChildViews(root)
    }

    /**
     * Looks up content_container, content_text_card_number and content_selection_image_view in
     * that order. The first one missing is named in the NullPointerException; for example, if the
     * container exists but the text view is absent, the message names content_text_card_number.
     * The root cast to LinearLayout throws ClassCastException if linear_content has a different
     * root type.
     */
    private fun bindChildViews(view: View): LinearContentBinding {
        val id: Int
        val root: ConstraintLayout? = ViewBindings.findChildViewById(view, R.id.content_container)
        if (root != null) {
            val account: TextView? = ViewBindings.findChildViewById(view, R.id.content_text_card_number)
            if (account != null) {
                val card: ImageView? = ViewBindings.findChildViewById(view, R.id.content_selection_image_view)
                if (card != null) {
                    return LinearContentBinding(card, view as LinearLayout, account, root)
                }
                id = R.id.content_selection_image_view
            } else {
                id = R.id.content_text_card_number
            }
        } else {
            id = R.id.content_container
        }
        throw NullPointerException("Missing required view with ID: ".plus(
            view.getResources().getResourceName(id),
        ))
    }
}
