/*
 * Presents the details of the last submitted feedback case. The case is read once from the
 * LocationDataSource when the presenter is built. When the view is ready, the presenter logs a
 * screen view and pushes the formatted date and the case number to the View. reportCaseId sends
 * the case's id only when asked.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.view

import androidx.compose.runtime.internal.StabilityInferred
import app.billing.DialogHelper
import app.contracts.AnalyticsComponent
import app.contracts.LocationDataSource
import app.format.SydneyDateFormat
import app.format.spaceBeforeDigits
import app.navigation.ActivityTaskDispatcher
import app.ui.ResourceProvider
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.Feedback
import java.util.UUID
import javax.inject.Inject
import mvp.BasePresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable

@StabilityInferred(parameters = 0)
class FeedbackViewPresenter @Inject constructor(
    @JvmField val viewSurface: View,
    private val analyticsComponent: AnalyticsComponent,
    private val resourcesSurface: ResourceProvider,
    @JvmField val useCaseFactory: DialogHelper,
    @JvmField val dispatcherSurface: ActivityTaskDispatcher,
    feedbackNavigator: LocationDataSource
) : BasePresenter() {

    interface View {
        fun showSubmittedDate(submittedDate: String)
        fun showCaseNumber(caseNumber: String, spacedCaseNumber: String)
        fun showCaseId(caseId: UUID)
        fun showCase(feedback: Feedback)
    }

    /**
     * Captured once at construction, so later changes to lastLocation are not seen. If it is null,
     * nothing is shown.
     */
    @JvmField val submittedCase: Feedback? = feedbackNavigator.lastLocation
    @JvmField val state = CompositeDisposable()

    override fun onViewReady() {
        val title = resourcesSurface.getString(R.string.feedback_title)
        analyticsComponent.logScreenView(title)
        submittedCase?.let { case ->
            val submittedDate = if (case.submittedDate != null)
                SydneyDateFormat.DATE_AT_TIME_FORMAT.format(case.submittedDate)
            else
                ""
            viewSurface.showSubmittedDate(submittedDate)
            // Throws if the case has no case number.
            val caseNumber = case.caseNumber!!
            // Passes both the raw case number and the copy with spaces before its digits.
            viewSurface.showCaseNumber(caseNumber, caseNumber.spaceBeforeDigits())
        }
    }

    fun reportCaseId() {
        submittedCase?.let { case ->
            viewSurface.showCaseId(case.id)
        }
    }
}
