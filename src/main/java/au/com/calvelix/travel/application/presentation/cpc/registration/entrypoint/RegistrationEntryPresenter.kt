/*
 * A presenter that only holds a RegistrationEntryView and adds no behaviour of its own; the view
 * offers a retry prompt, a loading toggle and closing.
 */
package au.com.calvelix.travel.application.presentation.cpc.registration.entrypoint

import androidx.compose.runtime.internal.StabilityInferred

import javax.inject.Inject

import mvp.BasePresenter

@StabilityInferred(parameters = 0)
class RegistrationEntryPresenter @Inject constructor(val viewSurface: RegistrationEntryView) : BasePresenter() {
    /**
     * View surface driven by [RegistrationEntryPresenter].
     */
    interface RegistrationEntryView {
        fun showRetryPrompt()

        fun setLoading(value: Boolean)

        fun closeScreen()
    }
}
