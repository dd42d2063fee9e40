/*
 * A horizontally scrolling row of four buttons, one per JourneyMode, that behaves as a
 * single-choice tab bar. The binding inflates the layout into this view and checks all four
 * buttons before init runs. Each click goes through setSelectedTab, which clears every tab, raises
 * the chosen one and reports it through tabSelectionCallback. Construction selects
 * PUBLIC_TRANSPORT while the callback is still the default no-op, so callers that set it later get
 * no event for the initial tab.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.modetabs

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.HorizontalScrollView
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.R
import app.binding.ActionButtonsBinding
import app.functional.postToMainThread
import app.functional.setOnSafeClickListener
import app.util.DimensionUtils
import journey.JourneyMode

public final class TripPlannerModeTabsView public constructor(
        context: Context,
        attributeSet: AttributeSet,
    ) : HorizontalScrollView(context, attributeSet) {

    /**
     * Declared before init so that the buttons exist when init looks them up.
     */
    public val binding: ActionButtonsBinding = run {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.l_action_buttons, this)

        val firstButton = ViewBindings.findChildViewById<Button>(this, R.id.firstButton)
        val secondButton = ViewBindings.findChildViewById<Button>(this, R.id.secondButton)
        val thirdButton = ViewBindings.findChildViewById<Button>(this, R.id.thirdButton)
        val fourthButton = ViewBindings.findChildViewById<Button>(this, R.id.fourthButton)

        // Reports the first missing button in declaration order. A value of 0 means all four were
        // found, which is why the !! assertions below follow this check.
        val missingIdId = when {
            firstButton == null -> R.id.firstButton
            secondButton == null -> R.id.secondButton
            thirdButton == null -> R.id.thirdButton
            fourthButton == null -> R.id.fourthButton
            else -> 0
        }

        if (missingIdId != 0) {
            val missingId = resources.getResourceName(missingIdId)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val binding = ActionButtonsBinding(
            this,
            firstButton!!,
            secondButton!!,
            thirdButton!!,
            fourthButton!!
        )
        binding
    }

    /**
     * Invoked by every selection, including one that repeats the current tab.
     */
    public var tabSelectionCallback: (JourneyMode) -> Unit = { }

    init {
        isHorizontalScrollBarEnabled = false
        // The `when` in getTabButton must be exhaustive, so a new JourneyMode cannot compile until
        // it is mapped to a button.
        JourneyMode.values().forEach { modelTab ->
            val tabButton = getTabButton(modelTab)

            tabButton.setOnSafeClickListener {
                setSelectedTab(modelTab)
            }

            configureTab(modelTab)
        }

        setSelectedTab(JourneyMode.PUBLIC_TRANSPORT)
    }

    public fun configureTab(modeTab: JourneyMode) {
        val tabButton = getTabButton(modeTab)
        // The label and the content description come from the same resource, so screen readers
        // announce the visible text.
        val label = tabButton.resources.getString(getTabLabelRes(modeTab), "")
        tabButton.text = label
        tabButton.contentDescription = tabButton.resources.getString(getTabLabelRes(modeTab), "")
        val horizontalPadding = tabButton.resources.getDimensionPixelOffset(R.dimen.padding_s)
        // Padding is horizontal only; any vertical padding set in the layout is replaced with
        // zero.
        tabButton.setPadding(horizontalPadding, 0, horizontalPadding, 0)
    }

    private fun getTabButton(mode: JourneyMode): Button {
        return when (mode) {
            // The mapping is not positional: the public transport tab is the third button in the
            // layout.
            JourneyMode.PUBLIC_TRANSPORT -> binding.thirdButton
            JourneyMode.CYCLE -> binding.firstButton
            JourneyMode.WALK -> binding.fourthButton
            JourneyMode.DRIVE -> binding.secondButton
        }
    }

    private fun setSelectedTab(value: JourneyMode) {
        val selectedTabButton = getTabButton(value)
        selectedTabButton.postToMainThread()

        // Every tab is reset first, so exactly one button ends up selected and raised.
        JourneyMode.values().forEach { mode ->
            getTabButton(mode).apply {
                isSelected = false
                elevation = 0f
            }
        }

        selectedTabButton.apply {
            isSelected = true
            // dpToPx(4) turns 4 dp into pixels for the current screen density before it is applied
            // as the elevation.
            elevation = DimensionUtils.dpToPx(4).toFloat()
        }

        tabSelectionCallback(value)
    }

    companion object {
        private fun getTabLabelRes(mode: JourneyMode): Int = when (mode) {
            JourneyMode.PUBLIC_TRANSPORT -> R.string.content_tripPlannerTab_description_publicTransport
            JourneyMode.CYCLE -> R.string.content_tripPlannerTab_description_bicycle
            JourneyMode.WALK -> R.string.content_tripPlannerTab_description_walking
            JourneyMode.DRIVE -> R.string.content_tripPlannerTab_description_driving
        }
    }
}
