/*
 * Rounded card view that draws the pair of Opal subtabs and applies the presenter's select and
 * enable calls to the bound primary and secondary tabs.
 */
package au.com.calvelix.travel.application.presentation.travelactivity.opal.subtabs

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import au.com.calvelix.travel.application.R
import databinding.ViewTabsPairBinding
import app.util.DimensionUtils
import javax.inject.Inject

class OpalSubtabsView(context: Context, attributeSet: AttributeSet) : CardView(context, attributeSet),
        OpalSubtabsPresenter.OpalSubtabsViewSurface {

    val binding: ViewTabsPairBinding

    init {
        val layoutInflator = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this as the parent attaches the layout to the card, so the binding is made
        // against this view.
        layoutInflator.inflate(R.layout.view_tabs_pair, this)
        binding = ViewTabsPairBinding.bind(this)

        elevation = 0f
        // The corner radius is 29 dp converted to pixels.
        radius = DimensionUtils.dpToPx(29).toFloat()
        setBackgroundResource(R.drawable.drawable_button_background_white)
    }

    @Inject
    lateinit var presenter: OpalSubtabsPresenter

    /**
     * Highlights the primary tab and clears the secondary one. selectTravelActivityTab does the
     * reverse, so either call leaves exactly one tab selected.
     */
    override fun selectCardDetailsTab() {
        with(binding) {
            secondaryTab.isSelected = false
            primaryTab.isSelected = true
        }
    }

    override fun setSecondSubtabEnabled(enabled: Boolean) {
        // Enabling shows only as the divider on the primary tab.
        binding.primaryTab.setDividerVisible(enabled)
    }

    override fun selectTravelActivityTab() {
        with(binding) {
            secondaryTab.isSelected = true
            primaryTab.isSelected = false
        }
    }
}
