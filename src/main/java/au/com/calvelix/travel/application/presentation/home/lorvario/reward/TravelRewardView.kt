/*
 * Shows weekly travel reward progress as a row of cells whose backgrounds and text colors are
 * picked per cell from how many journeys are done and whether one is in progress. showProgress and
 * showFullReward switch the gray backgrounds and the full reward text, repaint the cells through
 * updateRewardIcons and set the status text. A RewardPresenter holds the analytics source; the
 * info button logs a click through it, then opens TravelRewardInfoActivity through its
 * viewSurface, which is this view. No presenter is created in edit mode.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.reward

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import di.AppComponent
import common.core.app.base.main.presentation.common.extensions.onClick
import common.core.app.base.main.presentation.common.extensions.setViewCorners
import common.core.app.base.main.presentation.feature.home.reward.RewardPresenter
import support.inject.internal.checks.BuilderPreconditions
import java.util.Arrays
import java.util.Objects
import javax.inject.Inject

class TravelRewardView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
        RewardPresenter.ViewSurface {

    @Inject
    lateinit var presenter: RewardPresenter

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_weekly_travel_reward, this, true)

        // Layout previews skip this block; at run time the context must be an Activity whose
        // application is App, or the casts throw.
        if (!isInEditMode) {
            val component = ((context as Activity).application as App).component()
            Objects.requireNonNull(component)
            BuilderPreconditions.checkRequirement(component, AppComponent::class.java)
            val dataSource = component.analyticsDataSource()
            Objects.requireNonNull(dataSource, "Cannot return null from a non-@Nullable component method")
            presenter = RewardPresenter(dataSource)

            presenter.viewSurface = this
        }
    }

    /**
     * Reads textColorPrimary from the OCRA style and falls back to white when the style does not
     * define it.
     */
    private fun getTextColor(): Int {
        val attributes = context.obtainStyledAttributes(R.style.OCRA, intArrayOf(android.R.attr.textColorPrimary))
        val textColor = attributes.getColor(0, Color.WHITE)
        attributes.recycle()
        return textColor
    }

    override fun openRewardInfo() {
        context.startActivity(Intent(context, TravelRewardInfoActivity::class.java))
    }

    /**
     * Only exactly 1 uses the singular string; every other count, 0 included, is formatted into
     * the plural string.
     */
    fun setStatusText(numberOfJourneys: Int) {
        findViewById<TextView>(R.id.txt_travel_reward_status).text =
                if (numberOfJourneys == 1) {
                    context.getString(R.string.results_travel_reward_status_singular)
                } else {
                    context.getString(R.string.results_travel_reward_status_plural_format, numberOfJourneys)
                }
    }

    /**
     * n must not exceed the child count, and must be below it when inProgress, or the arrays
     * overflow. Example with 9 children, n = 3, inProgress: cell 0 done left, 1 done center, 2
     * done right progress, 3 progress right with hidden text, 4 to 7 empty center, 8 empty right.
     */
    fun updateRewardIcons(parent: ViewGroup, n: Int, inProgress: Boolean) {
        // Primary text color of the OCRA style
        val textColor = getTextColor()

        val childCount = parent.childCount
        val textColors = IntArray(childCount)
        val backgrounds = IntArray(childCount)
        Arrays.fill(textColors, textColor)
        Arrays.fill(backgrounds, R.drawable.travel_rewards_empty_center_bg)

        // Both ends get empty end caps; with a single child the right cap overwrites the left at
        // index 0.
        backgrounds[0] = R.drawable.travel_rewards_empty_left_bg
        backgrounds[backgrounds.size - 1] = R.drawable.travel_rewards_empty_right_bg

        // Fill the icons of the completed journeys
        for (i in 0 until n) {
            textColors[i] = textColor
            backgrounds[i] = R.drawable.travel_rewards_done_center_bg
        }
        // One done cell uses the single shape; two or more get left and right caps, with the cells
        // between them staying center.
        if (n > 0) {
            if (n == 1)
                backgrounds[0] = R.drawable.travel_rewards_done_single_bg
            else {
                backgrounds[0] = R.drawable.travel_rewards_done_left_bg
                backgrounds[n - 1] = R.drawable.travel_rewards_done_right_bg
            }
        }

        // Progress bar background
        if (inProgress) {
            textColors[n] = Color.TRANSPARENT // hide the text of the journey in progress
            // With no done cells the progress cell stands alone at index 0; otherwise it joins the
            // done run on its right.
            if (n == 0)
                backgrounds[0] = R.drawable.travel_rewards_progress_single_bg
            else
                backgrounds[n] = R.drawable.travel_rewards_progress_right_bg
            // The done cell next to the progress cell switches to a variant that joins it; when n
            // is 1 that is the single done cell.
            if (n > 0) {
                if (n == 1) {
                    backgrounds[0] = R.drawable.travel_rewards_done_single_progress_bg
                } else {
                    backgrounds[n - 1] = R.drawable.travel_rewards_done_right_progress_bg
                }
            }
        }

        // Children are painted by index: TextViews get color and background, ImageViews get only
        // the background through setViewCorners, and any other child throws.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)

            when (child) {
                is TextView -> {
                    child.setTextColor(textColors[i])
                    child.setBackgroundResource(backgrounds[i])
                }
                is ImageView -> {
                    child.setViewCorners(backgrounds[i])
                }
                else -> throw IllegalStateException("Method needs TextViews to work!")
            }
        }
    }

    /**
     * Marks 9 cells done with no progress, so the reward row needs at least 9 children.
     */
    fun showFullReward(numberOfJourneys: Int) {
        findViewById<ImageView>(R.id.img_travel_reward_full_gray_bg).visibility = View.VISIBLE
        findViewById<TextView>(R.id.txt_travel_reward_full_reward).visibility = View.VISIBLE

        // hide the gray icon background
        findViewById<ImageView>(R.id.img_travel_reward_gray_bg).visibility = View.INVISIBLE

        // highlight reward icons
        updateRewardIcons(findViewById<LinearLayout>(R.id.layout_travel_reward_values), 9, false)

        // The count is shown exactly as passed, with no in-progress adjustment.
        setStatusText(numberOfJourneys)
    }

    fun showProgress(numberOfJourneys: Int, inProgress: Boolean) {
        // hide reward text
        findViewById<ImageView>(R.id.img_travel_reward_full_gray_bg).visibility = View.GONE
        findViewById<TextView>(R.id.txt_travel_reward_full_reward).visibility = View.GONE

        // show the gray icon background
        findViewById<ImageView>(R.id.img_travel_reward_gray_bg).visibility = View.VISIBLE

        updateRewardIcons(findViewById<LinearLayout>(R.id.layout_travel_reward_values), numberOfJourneys, inProgress)

        // A journey in progress counts in the status text, so 2 done plus 1 in progress shows 3.
        val numberToDisplay = if (inProgress) {
            numberOfJourneys + 1
        } else {
            numberOfJourneys
        }
        setStatusText(numberToDisplay)
    }

    /**
     * Runs for every direct child added, including children inflated in init before the presenter
     * is assigned; the listener is reset each time, and the presenter is read only when the button
     * is clicked.
     */
    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)

        findViewById<ImageButton>(R.id.travel_reward_info_button).onClick {
            // The click is logged before the info screen opens.
            presenter.dataSource.onRewardInfoClicked()
            presenter.viewSurface.openRewardInfo()
        }
    }
}
