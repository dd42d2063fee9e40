package app.account.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import au.com.calvelix.travel.application.R

/**
 * Shown in place of the card list when the account has no cards: a heading, a message and an
 * "add card" button. The button calls [Callbacks.onAddCardClicked] on the parent fragment, or on
 * the activity when the parent does not implement it.
 */
class EmptyStateFragment : Fragment() {

    interface Callbacks {
        fun onAddCardClicked()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                setText(R.string.no_cards_registered_heading)
                gravity = Gravity.CENTER
                textSize = 20f
            })
            addView(TextView(context).apply {
                setText(R.string.no_cards_registered_message)
                gravity = Gravity.CENTER
                setPadding(0, padding / 2, 0, padding)
            })
            addView(Button(context).apply {
                setText(R.string.main_add_card)
                setOnClickListener { callbacks()?.onAddCardClicked() }
            })
        }
    }

    private fun callbacks(): Callbacks? = parentFragment as? Callbacks ?: activity as? Callbacks
}
