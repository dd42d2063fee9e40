/*
 * Shows a fixed list of four tooltip cards in a RecyclerView inside this activity's content area.
 * initViews inflates the binding into activity_content, styles the action bar, and then hands a
 * hard-coded list to a TooltipItemAdapter. The action bar gets the just_black_50 color as its
 * background and has its title hidden.
 */
package au.com.calvelix.travel.application.presentation.cpc.tooltip

import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.calvelix.travel.application.R
import app.binding.RecyclerContainerBinding
import app.cards.ui.CpcTooltipData
import app.cards.ui.TooltipItemAdapter
import toolbar.BaseToolbarActivity

/**
 * Activity for displaying the tooltip overlay for CPC
 */
class CpcTooltipOverlay: BaseToolbarActivity() {

    /**
     * Left empty, so nothing is injected before the views are set up.
     */
    override fun injectDependencies() {}

    override fun initViews() {

        // Inflates the binding with attachToParent true, so the RecyclerView is added under
        // activity_content before super.initViews runs.
        val layout: RecyclerContainerBinding = RecyclerContainerBinding.inflate(
            layoutInflater, findViewById<ViewGroup>(R.id.activity_content), true)

        super.initViews()

        resetTitle()

        // supportActionBar may be null; each ?. call is skipped in that case, so the styling only
        // applies when an action bar exists.
        with(supportActionBar) {
            this?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(
                this@CpcTooltipOverlay, R.color.just_black_50)))
            this?.setDisplayShowTitleEnabled(false)
        }

        // LinearLayoutManager with only a context lays items out vertically.
        layout.rvTooltipRecyclerView.layoutManager = LinearLayoutManager(this)

        val adapter = TooltipItemAdapter()
        // List order is display order. Each entry gives an icon, an image, a color, a title and a
        // message resource, and the icon and color pairs alternate between the tick and tap-hand
        // styles.
        val data = listOf(
            CpcTooltipData(
                R.drawable.ic_check_tick_blue_large,
                R.drawable.im_cpc_tooltip_tap_card,
                R.color.check_tick_blue,
                R.string.cpc_tooltip_tap_card_title,
                R.string.cpc_tooltip_tap_card_message
            ),
            CpcTooltipData(
                R.drawable.ic_tap_hand_overlay,
                R.drawable.im_cpc_tooltip_tap_device,
                R.color.tap_hand_overlay,
                R.string.cpc_tooltip_tap_device_title,
                R.string.cpc_tooltip_tap_device_message
            ),
            CpcTooltipData(
                R.drawable.ic_check_tick_blue_large,
                R.drawable.im_cpc_tooltip_confirmation,
                R.color.check_tick_blue,
                R.string.cpc_tooltip_confirmation_title,
                R.string.cpc_tooltip_confirmation_message
            ),
            CpcTooltipData(
                R.drawable.ic_tap_hand_overlay,
                R.drawable.im_cpc_tooltip_keep_continue,
                R.color.tap_hand_overlay,
                R.string.cpc_tooltip_keep_continue_title,
                R.string.cpc_tooltip_keep_continue_message
            )
        )

        // Items are assigned before the adapter is attached to the RecyclerView.
        adapter.items = data

        layout.rvTooltipRecyclerView.adapter = adapter
    }
}
