/*
 * A header view for the top-up processing screen. It inflates top_up_processing_screen_header,
 * checks that the required child views exist, and fills the title, body and, on success, the icon
 * and backgrounds. The highlight constructor argument chooses the state once, at construction:
 * true shows the success drawables, green check icon and success strings, and false keeps the
 * layout's own backgrounds and icon and shows the processing strings. For example, highlight true
 * sets the title from top_up_success_title and the body from top_up_success_body. Nothing can
 * switch the state afterwards, so a different state needs a new view.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.topup

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.application.R
import app.binding.SingleRootBinding

@StabilityInferred(parameters = 0x1)
public class TopUpProcessingView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, highlight: Boolean = false) : ConstraintLayout(context, attrs) {

    init {
        val inflater: LayoutInflater = context.getSystemService("layout_inflater") as LayoutInflater
        val root: View = inflater.inflate(R.layout.top_up_processing_screen_header, this, false)
        addView(root)
        bindViews(root, highlight)
    }

    private fun bindViews(view: View, highlight: Boolean) {
        // id always holds the view currently being checked. The eight lookups run in a fixed
        // order, and the first one that fails names its id in the NullPointerException below.
        var id: Int = R.id.topUpProcessingScreenSourceRow_cardNumber
        if (ViewBindings.findChildViewById<TextView>(view, R.id.topUpProcessingScreenSourceRow_cardNumber) != null) {
            id = R.id.topUpProcessingScreenSourceRow_arrow
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.topUpProcessingScreenSourceRow_arrow) != null) {
                id = R.id.topUpProcessingScreenSourceRow
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.topUpProcessingScreenSourceRow) != null) {
                    id = R.id.topUpProcessingScreenDestinationRow_cardNumber
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.topUpProcessingScreenDestinationRow_cardNumber) != null) {
                        id = R.id.bodyTextView
                        val caption: TextView? = ViewBindings.findChildViewById(view, R.id.bodyTextView)
                        if (caption != null) {
                            id = R.id.titleImage
                            val statusIcon: ImageView? = ViewBindings.findChildViewById(view, R.id.titleImage)
                            if (statusIcon != null) {
                                id = R.id.topUpProcessingScreenDestinationRow
                                val destinationRow: ConstraintLayout? =
                                    ViewBindings.findChildViewById(view, R.id.topUpProcessingScreenDestinationRow)
                                if (destinationRow != null) {
                                    id = R.id.titleTextView
                                    val titleView: TextView? = ViewBindings.findChildViewById(view, R.id.titleTextView)
                                    if (titleView != null) {
                                        // The binding object is built but not stored; later steps
                                        // use the local references found above.
                                        SingleRootBinding(view as ConstraintLayout, caption, statusIcon, destinationRow, titleView)
                                        if (highlight) {
                                            // The success state changes this view's background,
                                            // the destination row's background and the status
                                            // icon.
                                            setBackgroundResource(R.drawable.bkg_topup_processing_success)
                                            destinationRow.setBackgroundResource(R.drawable.bkg_topup_processing_destination_success)
                                            statusIcon.setImageResource(R.drawable.ic_check_green_24)
                                        }
                                        val title: String = getResources().getString(
                                            if (highlight) {
                                                R.string.top_up_success_title
                                            } else {
                                                R.string.transaction_payment_processing_title
                                            },
                                        )
                                        titleView.setText(title)
                                        val bodyText: String = getResources().getString(
                                            if (highlight) {
                                                R.string.top_up_success_body
                                            } else {
                                                R.string.transaction_payment_processing_body
                                            },
                                        )
                                        // The body string is parsed as HTML, so markup in
                                        // the resource is rendered, not shown as text.
                                        caption.setText(Html.fromHtml(bodyText, Html.FROM_HTML_MODE_LEGACY))
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(
            view.getResources().getResourceName(id),
        ))
    }
}
