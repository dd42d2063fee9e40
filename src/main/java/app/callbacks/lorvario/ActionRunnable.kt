/*
 * Runs one of three deferred UI actions on a target whose type is fixed by the integer passed with
 * it. A value of 0 submits saved credentials through a ForgottenUsernameObserver's presenter. A
 * value of 1 sets up the bottom sheet of a TripDetailsMapFragment. Any other value sends a focus
 * accessibility event to a DepartingTimePicker's tab layout. The target is cast without a check,
 * so a mismatched pair throws ClassCastException when run.
 */
package app.callbacks.lorvario

import android.view.accessibility.AccessibilityEvent
import au.com.calvelix.travel.application.presentation.home.lorvario.add.ForgottenUsernameObserver
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.header.DepartingTimePicker
import app.schedule.items.BottomSheetStateListener
import app.schedule.items.TripDetailsMapFragment
import app.schedule.items.TripDetailsRunnable
import app.schedule.items.AccessibilityChangeListener
import com.google.android.material.bottomsheet.BottomSheetBehavior

class ActionRunnable(private val target: Any, private val t: Int) : Runnable {

    override fun run() {


        when(t) {
            0 -> (target as ForgottenUsernameObserver).run {
                presenter.run {
                    submitSavedCredentials()
                }
            }
            // The sheet is set up in a fixed order: peek height, starting state, state callback, a
            // posted TripDetailsRunnable, storing the behavior on the fragment, then the
            // accessibility subscription.
            1 -> run{
                val fragment = target as TripDetailsMapFragment
                // BottomSheetBehavior.from throws IllegalArgumentException unless the constraint
                // layout is a CoordinatorLayout child carrying a BottomSheetBehavior.
                BottomSheetBehavior.from(fragment.binding.constraintLayout).also { bottomSheetBehavior ->
                    bottomSheetBehavior.setPeekHeight(fragment.peekHeightLazy.value.toInt())
                    with(fragment.getPresenter()) {
                        // During an active journey the sheet only starts expanded when accessibility is enabled
                        val bottomSheetState = if (fragment.isActiveJourney) {
                            if (accessibility.isEnabled()) {
                                BottomSheetBehavior.STATE_EXPANDED
                            } else {
                                BottomSheetBehavior.STATE_COLLAPSED
                            }
                        } else {
                            BottomSheetBehavior.STATE_EXPANDED
                        }
                        bottomSheetBehavior.setState(bottomSheetState)
                        with(bottomSheetBehavior) {
                            addBottomSheetCallback(BottomSheetStateListener(fragment))
                            // Posting runs the follow-up later on the layout's message queue, not
                            // inline in this method.
                            fragment.binding.constraintLayout.post(TripDetailsRunnable(fragment, 0))
                            fragment.bottomSheetBehavior = this
                            with(fragment.getPresenter()) {
                                val accessibilityManager = accessibility
                                // If accessibility is already on at setup, the empty view is shown
                                // and the summary hidden at once. Later changes reach
                                // AccessibilityChangeListener, which is also stored on the
                                // presenter through setAccessibilitySubscription.
                                if (accessibilityManager.isEnabled()) {
                                    view.showEmpty()
                                    view.hideSummary()
                                }
                                accessibilityManager.addStateListener(
                                    AccessibilityChangeListener(this).also { setAccessibilitySubscription(it) }
                                )
                            }
                        }
                    }
                }
            }
            else -> (target as DepartingTimePicker).binding.run {
                tabLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
        }
    }

}
