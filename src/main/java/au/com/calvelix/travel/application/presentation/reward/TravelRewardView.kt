/*
 * A vertical LinearLayout that inflates the travel reward layout into itself and binds its
 * children, failing with the name of the first missing view. configure sets the title, icons and
 * action button, whose tap runs the analytics callback and opens TravelRewardInfoActivity.
 * showRewardValues and showStampProgress toggle the icons and subtitle, restyle each child of the
 * values row through styleChildren and write a count into the detail text. The first init block
 * must stay above the binding initializer, because Kotlin runs initializers in declaration order
 * and the lookups need the inflated children.
 */
package au.com.calvelix.travel.application.presentation.reward

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import app.binding.ListItemBinding3
import app.functional.hide
import app.functional.setOnSafeClickListener
import app.functional.show

class TravelRewardView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
{
    init
    {
        LayoutInflater
            .from(context)
            .inflate(R.layout.view_travel_reward, this)
    }

    /**
     * Two of the checked views only have to exist and are not kept in the binding.
     */
    private val binding: ListItemBinding3 = run {
        // Tracks the id looked up last so that a missing view can be reported
        var missingId = R.id.leading_icon
        val leadingIcon = ViewBindings.findChildViewById<ImageView>(this, missingId)
        if (leadingIcon != null)
        {
            missingId = R.id.trailing_icon
            val trailingIcon = ViewBindings.findChildViewById<ImageView>(this, missingId)
            if (trailingIcon != null)
            {
                missingId = R.id.travel_reward_image_view_1
                if (ViewBindings.findChildViewById<ImageView>(this, missingId) != null)
                {
                    missingId = R.id.travel_reward_layout_travel_reward_values
                    if (ViewBindings.findChildViewById<RelativeLayout>(this, missingId) != null)
                    {
                        missingId = R.id.travel_reward_layout_travel_reward_values_2
                        val layoutTravelRewardValues = ViewBindings.findChildViewById<LinearLayout>(this, missingId)
                        if (layoutTravelRewardValues != null)
                        {
                            missingId = R.id.travel_reward_action_button
                            val actionButton = ViewBindings.findChildViewById<ImageButton>(this, missingId)
                            if (actionButton != null)
                            {
                                missingId = R.id.travel_reward_title_text
                                val titleText = ViewBindings.findChildViewById<TextView>(this, missingId)
                                if (titleText != null)
                                {
                                    missingId = R.id.travel_reward_subtitle_text
                                    val subtitleText = ViewBindings.findChildViewById<TextView>(this, missingId)
                                    if (subtitleText != null)
                                    {
                                        missingId = R.id.detail_text
                                        val detailText = ViewBindings.findChildViewById<TextView>(this, missingId)
                                        if (detailText != null)
                                        {
                                            return@run ListItemBinding3(
                                                this,
                                                leadingIcon,
                                                trailingIcon,
                                                layoutTravelRewardValues,
                                                actionButton,
                                                titleText,
                                                subtitleText,
                                                detailText
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }
    /**
     * Read afresh on each access from the style's textColorPrimary, falling back to white when the
     * style lacks it; the TypedArray is recycled before the colour is returned.
     */
    private val textColor
        get() = context.obtainStyledAttributes(R.style.TravelReward_Theme, intArrayOf(android.R.attr.textColorPrimary))
            .run {
                val color = getColor(0, Color.WHITE)
                recycle()
                color
            }

    init
    {
        orientation = LinearLayout.VERTICAL
    }

    /**
     * Exactly one uses a fixed singular string; every other value, zero included, is formatted
     * into the plural strings.
     */
    private fun setRewardCount(count: Int)
    {
        if (count == 1)
        {
            binding.detailText.text = context.getString(R.string.travel_reward_detail_text_text_set_reward_count)
            binding.detailText.contentDescription = context.getString(R.string.travel_reward_content_description_set_reward_count)
        }
        else
        {
            binding.detailText.text = context.getString(R.string.travel_reward_detail_text_text, count)
            binding.detailText.contentDescription = context.getString(R.string.travel_reward_content_description, count)
        }
    }

    /**
     * JvmOverloads gives Java callers overloads for the defaulted parameters. Both icons get the
     * same background, and the click handler is attached even when the button is hidden.
     */
    @JvmOverloads
    fun configure(
        title: String = resources.getString(R.string.travel_reward_lorva_rio),
        @DrawableRes iconRes: Int = R.drawable.travel_reward_credit_card,
        enabled: Boolean = true,
        analyticsAction: () -> Unit = {}
    )
    {
        binding.apply {
            titleText.text = title
            leadingIcon.setBackgroundResource(iconRes)
            trailingIcon.setBackgroundResource(iconRes)

            with(actionButton) {
                if (enabled)
                {
                    show()
                }
                else
                {
                    hide()
                }

                setOnSafeClickListener {
                    analyticsAction()
                    context.startActivity(Intent(context, TravelRewardInfoActivity::class.java))
                }
            }
        }
    }

    /**
     * Chooses a text colour and background per child: children before position get style_children
     * with their own drawables at index 0 and position - 1, and with gap the child at position
     * gets transparent text and a gap drawable. Five children, position 3 and gap give
     * [style_children_style_children, style_children, _3, _8, _7]. The group needs at least one
     * child, position must not exceed the child count, and with gap it must be below it, or an
     * index goes out of bounds.
     */
    private fun styleChildren(viewGroup: ViewGroup, position: Int, gap: Boolean)
    {
        val white = textColor
        val count = viewGroup.childCount

        // Every text colour starts as the theme colour; only the gap child changes it.
        val textColors = IntArray(count).apply {
            fill(white)
        }

        // With a single child the last-index write wins, so index 0 ends as _7.
        val backgroundRes = IntArray(count).apply {
            fill(R.drawable.travel_reward_fill)
            this[0] = R.drawable.travel_reward_style_children_6
            this[count - 1] = R.drawable.travel_reward_style_children_7
        }

        for (i in 0 until position)
        {
            textColors[i] = white
            backgroundRes[i] = R.drawable.travel_reward_style_children
        }

        // One child before position gets _4 at index 0; more get separate drawables at index 0 and
        // position - 1.
        if (position > 0)
        {
            if (position == 1)
            {
                backgroundRes[0] = R.drawable.travel_reward_style_children_4
            }
            else
            {
                backgroundRes[0] = R.drawable.travel_reward_style_children_style_children
                backgroundRes[position - 1] = R.drawable.travel_reward_style_children_2
            }
        }

        // The gap also replaces the drawable chosen above for its neighbour at position - 1, or
        // for index 0 when position is 1.
        if (gap)
        {
            textColors[position] = Color.TRANSPARENT

            if (position == 0)
            {
                backgroundRes[0] = R.drawable.travel_reward_style_children_9
            }
            else
            {
                backgroundRes[position] = R.drawable.travel_reward_style_children_8
            }

            if (position > 0)
            {
                if (position == 1)
                {

                    backgroundRes[0] = R.drawable.travel_reward_style_children_5
                }
                else
                {

                    backgroundRes[position - 1] = R.drawable.travel_reward_style_children_3
                }
            }
        }

        for (index in 0 until viewGroup.childCount)
        {
            // Image views only take the background. A child that is neither type throws, after
            // earlier children were already restyled.
            when (val child = viewGroup.getChildAt(index))
            {
                is TextView -> {
                    child.setTextColor(textColors[index])
                    child.setBackgroundResource(backgroundRes[index])
                }
                is ImageView -> {
                    // Setting a background resets the padding, so it is restored afterwards
                    val paddingTop = child.paddingTop
                    val paddingBottom = child.paddingBottom
                    val paddingLeft = child.paddingLeft
                    val paddingRight = child.paddingRight
                    child.setBackgroundResource(backgroundRes[index])
                    child.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                }
                else -> throw IllegalStateException("Method needs TextViews to work!")
            }
        }
    }

    /**
     * Position 9 without a gap needs at least nine children in the values row. The trailing icon
     * turns invisible but keeps its space.
     */
    fun showRewardValues(travelCount: Int)
    {
        binding.apply {
            leadingIcon.isVisible = true
            subtitleText.isVisible = true
            trailingIcon.isInvisible = true

            styleChildren(layoutTravelRewardValues, 9, false)
            setRewardCount(travelCount)
        }
    }

    /**
     * When hasTravelledToday, the child at numTravels is styled as the gap and the count shown is
     * one higher: three travels plus today styles children 0 to 2, marks child 3 and shows 4. A
     * negative numTravels with the gap set throws.
     */
    fun showStampProgress(numTravels: Int, hasTravelledToday: Boolean)
    {
        binding.apply {
            leadingIcon.isGone = true
            subtitleText.isGone = true
            trailingIcon.isVisible = true

            styleChildren(layoutTravelRewardValues, numTravels, hasTravelledToday)
            setRewardCount(if (hasTravelledToday) numTravels + 1 else numTravels)
        }
    }
}
