/*
 * A styled button that serves as the save-trip view. Its presenter is field-injected and drives
 * rendering, click handling and the accessibility text. render applies a ButtonState's text, icon
 * and enabled flag. refreshSavedState sets the disabled not-favourite state for queries that
 * cannot be searched. Otherwise it runs a saved-trip lookup on the IO scheduler through the
 * presenter's dispatcher, and the success and error consumers both get the presenter.
 */
package au.com.calvelix.travel.application.presentation.newtrip.savetrip

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import app.savetrip.button.ButtonState
import app.savetrip.button.SaveTripButtonClickListener
import app.savetrip.button.SaveTripErrorConsumer
import app.savetrip.button.SaveTripSuccessConsumer
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver as SingleCallbackObserver
import schedulers.SchedulerPool
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable as CallableSingle
import app.newtrip.tasks.RouteSearchTask as SavedTripLookupTask
import javax.inject.Inject

class SaveTripButton(context: Context, attributeSet: AttributeSet?) : AppCompatButton(context, attributeSet, R.style.Widget_DepartingButton), SaveTripPresenter.SaveTripView {

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    @Inject
    lateinit var presenter: SaveTripPresenter

    init {
        compoundDrawablePadding = context.resources.getDimensionPixelSize(R.dimen.saved_fav_locations_swipe_inset)
        setTextColor(ContextCompat.getColor(context, R.color.cpc_existing_cards_default_background))
        // In edit mode neither the listener nor the delegate is installed, so nothing there
        // touches the uninjected presenter.
        if (isInEditMode.not()) {
            setOnClickListener(SaveTripButtonClickListener(this))
            accessibilityDelegate = object : View.AccessibilityDelegate() {
                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    // The text is read from the current buttonState each time node info is built,
                    // so it follows state changes.
                    val text: String = presenter.resourcesSurface.getString(presenter.buttonState.accessibilityTextRes, *emptyArray<Any>())
                    info.text = text
                }
            }
        }
    }

    override fun render(buttonState: ButtonState) {
        setText(buttonState.text)
        setCompoundDrawablesWithIntrinsicBounds(buttonState.iconRes, 0, 0, 0)
        isEnabled = buttonState.isEnabled
        // Disabled buttons are drawn at 40% opacity; the value comes from the isEnabled just
        // assigned.
        alpha = if (isEnabled) 1.0f else 0.40f
    }

    fun refreshSavedState(isDisabled: Boolean) {
        // A query that is not searchable gets falseTrue (not favourite, disabled) at once, and no
        // lookup runs.
        if (!presenter.getQuery().isSearchable()) {
            presenter.buttonState = presenter.stateSet.falseTrue
        } else {
            val query = presenter.getQuery()
            // The lookup uses the query's origin, destination, modes and search type against the
            // trip repository.
            val lookupTask = SavedTripLookupTask(query.origin, query.destination, query.searchTransportModes, query.searchType, presenter.newTripUseCaseFactory.newTripRepository)
            // The lookup runs on the IO scheduler. The success and error consumers both receive
            // isDisabled.
            val scheduled = CallableSingle(lookupTask).subscribeOn(SchedulerPool.IO)
            presenter.dispatcherSurface.createSession(scheduled)
                    .subscribe(SingleCallbackObserver(SaveTripSuccessConsumer(presenter, isDisabled), SaveTripErrorConsumer(presenter, isDisabled)))
        }
    }
}
