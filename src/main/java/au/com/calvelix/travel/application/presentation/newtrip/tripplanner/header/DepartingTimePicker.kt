/*
 * Inflates a picker for choosing leave or arrive, a day offset and a time of day, and returns the
 * choice through callback. The component setter must run first: it injects the presenter and
 * formatter, fills the day wheel and attaches listeners to every control. Those listeners call
 * back into this view. confirmSelection reads the controls, turns a leave time at the current
 * minute into no time, passes a DepartingValue to callback and slides the picker away. The
 * presenter shows or hides the depart-now button through setDepartNowButtonVisibility.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TimePicker
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.TabbedPickerBinding
import app.datetime.TimeFormatter
import app.functional.setOnSafeClickListener
import app.newtrip.injection.HeaderInjector
import app.newtrip.listeners.AnimationEndListener
import app.newtrip.listeners.DepartNowClickListener
import app.newtrip.listeners.DepartingTimePickerClickListener
import app.newtrip.listeners.DepartingValue
import app.newtrip.listeners.DismissedClickLambda
import app.newtrip.listeners.NumberPickerListener
import app.newtrip.listeners.PresenterVisibilityLambda
import app.newtrip.listeners.TabPositionListener
import app.newtrip.listeners.TimeChangedListener
import app.newtrip.listeners.TravelDirection
import au.com.calvelix.travel.R
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.Minutes

class DepartingTimePicker(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs),
    TripPlannerDateOptions.DepartNowVisibilityListener {

    val binding: TabbedPickerBinding
    @Inject lateinit var presenter: TripPlannerDateOptions
    @Inject lateinit var dateUtils: TimeFormatter

    /**
     * Must be assigned before confirmSelection runs, or reading it throws.
     */
    lateinit var callback: (DepartingValue) -> Unit

    /**
     * Defaults to a no-op, so a dismissal works even when nobody set a handler.
     */
    var dismissedCallback: () -> Unit = {}

    init {
        // The layout is inflated without attaching, then added by hand as this view's only child.
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.view_departing_time_picker, this, false)
        addView(view)

        // Every child view of the layout is required
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        val departingBackground = ViewBindings.findChildViewById<FrameLayout>(view, R.id.departing_background)
            ?: throw missingView(R.id.departing_background)
        val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.departing_time_picker_content_layout)
            ?: throw missingView(R.id.departing_time_picker_content_layout)
        // This lookup only checks that the wrapper exists; its result is not kept.
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.departing_time_picker_first_button)
            ?: throw missingView(R.id.departing_time_picker_first_button)
        val firstButton = ViewBindings.findChildViewById<Button>(view, R.id.departing_time_picker_first_button_2)
            ?: throw missingView(R.id.departing_time_picker_first_button_2)
        val secondButton = ViewBindings.findChildViewById<Button>(view, R.id.departing_time_picker_second_button)
            ?: throw missingView(R.id.departing_time_picker_second_button)
        val departingTimeHeader = ViewBindings.findChildViewById<TabLayout>(view, R.id.departing_time_header)
            ?: throw missingView(R.id.departing_time_header)
        val dividerView = ViewBindings.findChildViewById<View>(view, R.id.divider_view)
            ?: throw missingView(R.id.divider_view)
        // Like the first-button wrapper, this is only checked for presence.
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.departing_time_picker_number_picker)
            ?: throw missingView(R.id.departing_time_picker_number_picker)
        val numberPicker = ViewBindings.findChildViewById<NumberPicker>(view, R.id.departing_time_picker_number_picker_2)
            ?: throw missingView(R.id.departing_time_picker_number_picker_2)
        val timePicker = ViewBindings.findChildViewById<TimePicker>(view, R.id.departing_time_picker_time_picker)
            ?: throw missingView(R.id.departing_time_picker_time_picker)

        // The cast requires the layout's root to be a FrameLayout; it is passed as the binding's
        // root.
        binding = TabbedPickerBinding(
            view as FrameLayout,
            departingBackground,
            contentLayout,
            firstButton,
            secondButton,
            departingTimeHeader,
            dividerView,
            numberPicker,
            timePicker
        )
    }

    /**
     * Starts from now, adds the wheel index as days, then sets minute and hour from the time
     * picker; seconds and millis stay from now. Example: wheel 2, picker 14:30 gives 14:30 two
     * days from today.
     */
    private val time
        get() = DateTime.now().plusDays(binding.numberPicker.value).minuteOfHour().setCopy(binding.timePicker.currentMinute).hourOfDay().setCopy(binding.timePicker.currentHour)

    /**
     * Tab 0 is leave; any other position, including no selection, counts as arrive.
     */
    private val type
        get() = if (binding.tabLayout.selectedTabPosition == 0) TravelDirection.LEAVE else TravelDirection.ARRIVE

    fun hideAnimated() {
        with(binding) {
            // The slide-out sets visibility to GONE only when it ends, so the content stays drawn
            // while it moves.
            val slideOut = AnimationUtils.loadAnimation(context, R.anim.dialog_slide_down_animation).apply {
                setAnimationListener(
                    AnimationEndListener {
                        visibility = View.GONE
                    }
                )
            }
            contentLayout.startAnimation(slideOut)

            val fadeOut = AnimationUtils.loadAnimation(context, R.anim.background_fade_out)
            // The background fades out at the same time as the content slides.
            rightFrame.startAnimation(fadeOut)
        }
    }

    override fun setDepartNowButtonVisibility(visibility: Int) {
        binding.firstButton.visibility = visibility
    }

    var component: HeaderInjector? = null
        set(value) {
            field = value
            value?.injectDepartingTimePicker(this)

            with(binding) {
                numberPicker.run {
                    // Wheel index i shows label i and is also the day offset read by time.
                    displayedValues = presenter.buildDateLabels()
                    minValue = 0
                    maxValue = presenter.buildDateLabels().size - 1
                    // With no wrapping, scrolling past the last day does not jump back to day 0.
                    wrapSelectorWheel = false
                    setOnValueChangedListener(NumberPickerListener(this, this@DepartingTimePicker))
                }

                timePicker.setOnTimeChangedListener(TimeChangedListener(timePicker, this@DepartingTimePicker))

                firstButton.setOnClickListener(DepartNowClickListener(this@DepartingTimePicker))

                secondButton.setOnClickListener(DepartingTimePickerClickListener(this@DepartingTimePicker))

                tabLayout.addOnTabSelectedListener(TabPositionListener(PresenterVisibilityLambda(this@DepartingTimePicker)))

                rightFrame.setOnSafeClickListener(DismissedClickLambda(this@DepartingTimePicker))
            }

            // Registering here lets the presenter toggle the depart-now button.
            presenter.listener = this@DepartingTimePicker
        }

    companion object {

        /**
         * Static, so the listener classes wired in component can confirm with only the picker.
         */
        @JvmStatic
        fun confirmSelection(picker: DepartingTimePicker) {
            val time = picker.time
            val nowTime = DateTime.now()
            val type = picker.type

            var timeValue: DateTime? = time

            // Leaving at the current minute is passed on without an explicit time
            if (type == TravelDirection.LEAVE) {
                // Zero whole minutes means the two times are less than a minute apart. Example:
                // wheel 0 with the picker set to the current hour and minute gives zero, so
                // timeValue becomes null; wheel 1 gives 1440 and the time is kept. An arrive
                // choice always keeps its time.
                if (Minutes.minutesBetween(time, nowTime).minutes == 0) {
                    timeValue = null
                }
            }

            // The caller gets the choice before the hide animation starts.
            picker.callback(
                DepartingValue(
                    type,
                    timeValue
                )
            )
            picker.hideAnimated()
        }
    }
}
