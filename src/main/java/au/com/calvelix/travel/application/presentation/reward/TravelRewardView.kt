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
    /**
     * Must come before the binding property, because initializers run in declaration order and the
     * lookups need the inflated children.
     */
    init
    {
        LayoutInflater
            .from(context)
            .inflate(2131494540, this)
    }

    private val binding: ListItemBinding3 = run {
        // Tracks the id looked up last so that a missing view can be reported
        var missingId = 2131297462
        val leadingIcon = ViewBindings.findChildViewById<ImageView>(this, missingId)
        if (leadingIcon != null)
        {
            missingId = 2131297463
            val trailingIcon = ViewBindings.findChildViewById<ImageView>(this, missingId)
            if (trailingIcon != null)
            {
                missingId = 2131297466
                if (ViewBindings.findChildViewById<ImageView>(this, missingId) != null)
                {
                    missingId = 2131297577
                    if (ViewBindings.findChildViewById<RelativeLayout>(this, missingId) != null)
                    {
                        missingId = 2131297578
                        val layoutTravelRewardValues = ViewBindings.findChildViewById<LinearLayout>(this, missingId)
                        if (layoutTravelRewardValues != null)
                        {
                            missingId = 2131298614
                            val actionButton = ViewBindings.findChildViewById<ImageButton>(this, missingId)
                            if (actionButton != null)
                            {
                                missingId = 2131298617
                                val titleText = ViewBindings.findChildViewById<TextView>(this, missingId)
                                if (titleText != null)
                                {
                                    missingId = 2131298785
                                    val subtitleText = ViewBindings.findChildViewById<TextView>(this, missingId)
                                    if (subtitleText != null)
                                    {
                                        missingId = 2131298786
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
    private val textColor
        get() = context.obtainStyledAttributes(2132017526, intArrayOf(android.R.attr.textColorPrimary))
            .run {
                val color = getColor(0, Color.WHITE)
                recycle()
                color
            }

    init
    {
        // Runs after inflation and binding, because it is declared after them.
        orientation = LinearLayout.VERTICAL
    }

    private fun setRewardCount(count: Int)
    {
        // Only 1 gets the singular strings; 0 and every other count use the formatted plural.
        if (count == 1)
        {
            binding.detailText.text = context.getString(2131954891)
            binding.detailText.contentDescription = context.getString(2131954892)
        }
        else
        {
            binding.detailText.text = context.getString(2131954889, count)
            binding.detailText.contentDescription = context.getString(2131954890, count)
        }
    }

    /**
     * Generates Java overloads for the default arguments.
     */
    @JvmOverloads
    fun configure(
        title: String = resources.getString(2131954874),
        @DrawableRes iconRes: Int = 2131231723,
        enabled: Boolean = true,
        analyticsAction: () -> Unit = {}
    )
    {
        binding.apply {
            titleText.text = title
            leadingIcon.setBackgroundResource(iconRes)
            trailingIcon.setBackgroundResource(iconRes)

            with(actionButton) {
                // A disabled button is only hidden; its click listener is still set.
                if (enabled)
                {
                    show()
                }
                else
                {
                    hide()
                }

                setOnSafeClickListener {
                    // The analytics callback runs before the info screen is launched.
                    analyticsAction()
                    context.startActivity(Intent(context, TravelRewardInfoActivity::class.java))
                }
            }
        }
    }

    /**
     * Children before position are marked as filled. With gap, the child at position is marked as
     * today's. Example: 10 children, position 3, gap true: children 0–2 are filled with end caps,
     * child 3 is the gap, and child 2 takes the end beside it. Needs at least one child, position
     * at most childCount, and with gap, position below childCount, or indexing throws.
     */
    private fun styleChildren(viewGroup: ViewGroup, position: Int, gap: Boolean)
    {
        val white = textColor
        val count = viewGroup.childCount

        val textColors = IntArray(count).apply {
            fill(white)
        }

        val backgroundRes = IntArray(count).apply {
            fill(2131231718)
            // With a single child, the last-cap write overwrites the first.
            this[0] = 2131231719
            this[count - 1] = 2131231720
        }

        for (i in 0 until position)
        {
            textColors[i] = white
            backgroundRes[i] = 2131231712
        }

        if (position > 0)
        {
            // A single filled cell uses one resource for both ends; longer runs get separate start
            // and end caps.
            if (position == 1)
            {
                backgroundRes[0] = 2131231716
            }
            else
            {
                backgroundRes[0] = 2131231713
                backgroundRes[position - 1] = 2131231714
            }
        }

        // Overrides the filled styling: the gap cell hides its text, and the cell before it swaps
        // its end cap so it joins the gap.
        if (gap)
        {
            textColors[position] = Color.TRANSPARENT

            if (position == 0)
            {
                backgroundRes[0] = 2131231722
            }
            else
            {
                backgroundRes[position] = 2131231721
            }

            if (position > 0)
            {
                if (position == 1)
                {

                    backgroundRes[0] = 2131231717
                }
                else
                {

                    backgroundRes[position - 1] = 2131231715
                }
            }
        }

        for (index in 0 until viewGroup.childCount)
        {
            // Only TextView and ImageView children are supported; any other child throws.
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

    fun showRewardValues(travelCount: Int)
    {
        binding.apply {
            leadingIcon.isVisible = true
            subtitleText.isVisible = true
            // Invisible rather than gone, so the icon still keeps its space in the layout.
            trailingIcon.isInvisible = true

            // A fixed position of 9 needs at least nine children.
            styleChildren(layoutTravelRewardValues, 9, false)
            setRewardCount(travelCount)
        }
    }

    fun showStampProgress(numTravels: Int, hasTravelledToday: Boolean)
    {
        binding.apply {
            leadingIcon.isGone = true
            subtitleText.isGone = true
            trailingIcon.isVisible = true

            styleChildren(layoutTravelRewardValues, numTravels, hasTravelledToday)
            // The count includes today's trip; for example, 3 travels plus travelling today shows
            // 4.
            setRewardCount(if (hasTravelledToday) numTravels + 1 else numTravels)
        }
    }
}
