/*
 * Adapter that turns a list of hint rows into bulleted text views for a list widget. A row with an
 * overlay type gets a button layout with a trailing chevron and is enabled. Its click goes to an
 * ItemSelectListener given this adapter and the row. A row without an overlay type is plain text,
 * disabled, with no click listener.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.details

import android.text.SpannableString
import android.text.Spanned
import android.text.style.BulletSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import app.feedback.details.FeedbackIdType
import app.feedback.details.ItemSelectListener

class HintItemAdapter(val items: ArrayList<HintItemRow>, val clickHandler: HintClickHandler) : BaseAdapter() {
    /**
     * A null overlayType marks a plain hint that cannot be clicked.
     */
    data class HintItemRow @JvmOverloads constructor(val text: String, val overlayType: FeedbackIdType? = null)

    interface HintClickHandler {
        fun onHintClicked(feedbackIdType: FeedbackIdType?)
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * A new view is inflated on every call, and the layout depends only on whether the row has an
     * overlay type.
     */
    override fun getView(position: Int, view: View?, viewGroup: ViewGroup?): View {
        val item = items[position]
        val mView: TextView
        if (item.overlayType != null) {
            mView = LayoutInflater.from(viewGroup?.context).inflate(R.layout.help_feedback_hint_tip_item_cta, viewGroup, false) as Button
        } else {
            mView = LayoutInflater.from(viewGroup?.context).inflate(R.layout.help_feedback_hint_tip_item, viewGroup, false) as TextView
        }

        // Falls back to 0 when there is no parent to read the dimension from.
        mView.minHeight = viewGroup?.resources?.getDimensionPixelSize(R.dimen.gap_xlarge) ?: 0
        val text = items[position].text
        val itemText = SpannableString(text)
        // The bullet covers the whole text, with a gap width of 12 pixels.
        itemText.setSpan(BulletSpan(12), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mView.text = itemText
        // Accessibility gets the plain string without the span.
        mView.contentDescription = items[position].text
        // Disabled by default, and only rows with an overlay type are enabled again below.
        mView.isEnabled = false

        if (item.overlayType != null) {
            mView.isEnabled = true
            viewGroup?.context?.also {
                mView.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(it, R.drawable.ic_chevron_normal), null)
            }

            mView.setOnClickListener(ItemSelectListener(this, item))
        } else {
            // Cleared explicitly so plain rows do not respond to clicks.
            mView.setOnClickListener(null)
        }

        return mView
    }
}
