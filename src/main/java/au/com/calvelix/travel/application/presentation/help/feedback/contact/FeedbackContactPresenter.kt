/*
 * Holds the feedback draft and the field validators for the contact form, and links the form to
 * FeedbackSubmitter. The activity fills the validator fields and validationGroup in onCreate, and
 * its text watchers then write into details and validate. Across pauses the draft is kept in
 * LocationDataSource.lastLocation: onPause stores it, onResume reads it back, and shouldRefresh
 * decides whether onResume pushes it into the fields. Each resume rebinds the submitter to this
 * presenter and its view, and onDestroy disposes the submitter's subscriptions.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.contact

import android.text.TextUtils
import androidx.annotation.IdRes
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.models.Feedback
import app.contracts.AccessibilityHelper
import app.contracts.AnalyticsComponent
import app.analytics3.LoadingOverlay as LoadingStateComponent
import app.contracts.LocationDataSource
import app.contracts.ToolbarController as ToolbarComponent
import app.format.ValidatorGroup
import javax.inject.Inject
import mvp.BasePresenter
import app.navigation.ActivityProvider
import app.navigation.AppNavigator
import feedback3.FeedbackScreen
import feedback3.FeedbackSubmitter
import app.ui.LoadingView as KeyboardSurface
import app.ui.CardView2 as NavigationSurface
import app.ui.ResourceProvider
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.LoadingOverlay
import app.contracts.ToolbarController
import app.validation.CompositeValidator
import app.validation.EmailValidator
import app.validation.RequiredTextField

class FeedbackContactPresenter @Inject
constructor(
        mViewSurface: FeedbackContactView,
        mResourcesSurface: ResourceProvider,
        feedbackNavigator: LocationDataSource,
        mAnalyticsComponent: AnalyticsComponent,
        mAccessibilityComponent: AccessibilityAnnouncer,
        mKeyboardSurface: ActivityProvider,
        mLoadingStateComponent: LoadingOverlay,
        mToolbarComponent: ToolbarController,
        mNavigationSurface: AppNavigator,
        feedbackSubmissionHelper: FeedbackSubmitter) : BasePresenter(), FeedbackScreen {

    @JvmField val view: FeedbackContactView = mViewSurface
    // Null until onResume or onActivityResult reads lastLocation; while it is null, the watchers
    // skip their writes.
    @JvmField var details: Feedback? = null

    @JvmField var firstFieldValidator: RequiredTextField? = null
    @JvmField var secondFieldValidator: RequiredTextField? = null
    @JvmField var emailValidator: EmailValidator? = null
    @JvmField var thirdFieldValidator: RequiredTextField? = null
    @JvmField var fourthFieldValidator: RequiredTextField? = null
    // Built in onCreate from emailValidator, thirdFieldValidator and fourthFieldValidator; the
    // email, phone and address watchers validate only through it.
    @JvmField var fieldValidators: CompositeValidator? = null

    @JvmField val resources: ResourceProvider = mResourcesSurface
    @JvmField val feedbackNavigator: LocationDataSource = feedbackNavigator
    @JvmField val mAnalyticsComponent: AnalyticsComponent = mAnalyticsComponent
    @JvmField val mAccessibilityComponent: AccessibilityHelper = mAccessibilityComponent
    @JvmField val mKeyboardSurface: KeyboardSurface = mKeyboardSurface
    @JvmField val loadingStateComponent: LoadingStateComponent = mLoadingStateComponent
    @JvmField val mToolbarComponent: ToolbarComponent = mToolbarComponent
    @JvmField val mNavigationSurface: NavigationSurface = mNavigationSurface
    @JvmField val submissionHelper: FeedbackSubmitter = feedbackSubmissionHelper

    // Same object as resources, under a second name.
    @JvmField val stringResources: ResourceProvider = mResourcesSurface

    // Starts true, so the first onResume fills the form. onPause and onActivityResult set it to
    // false, and onResume resets it to true after checking it. Trace: create, resume fills; pause
    // sets false; resume skips showFeedback and sets true again.
    @JvmField var shouldRefresh = true
    @JvmField val validationGroup: ValidatorGroup = ValidatorGroup()

    override fun onPause() {
        shouldRefresh = false
        feedbackNavigator.lastLocation = details
    }

    override fun onResume() {
        mAnalyticsComponent.logScreenView(resources.getString(R.string.j_feedback_contact_screen_name))

        details = feedbackNavigator.lastLocation
        if (shouldRefresh) {
            view.showFeedback(details)
            val current = details
            if (!TextUtils.isEmpty(current?.formattedAddress)) {
                view.setAddressText(current?.formattedAddress, current?.formattedAddressContentDescription)
            }
        }
        shouldRefresh = true

        // Rebound on every resume so the submitter reports to this presenter and its current view.
        submissionHelper.feedbackSubmissionPresenter = this
        submissionHelper.viewSurface = view
    }

    override fun onDestroy() {
        submissionHelper.disposables.dispose()
    }

    override fun showProgress() {
        // While loading is shown, the activity's onBackPressed ignores back.
        loadingStateComponent.showOverlay()

        mToolbarComponent.setTitle(stringResources.getString(R.string.a_feedback_sending))
    }

    override fun showError() {
        loadingStateComponent.hideLoading()

        mToolbarComponent.setTitle(stringResources.getString(R.string.a_feedback_failed))
    }

    // Logs the sent event with the submitter's summary and mode label, then view.onRetryClick
    // opens FeedbackSuccessActivity.
    override fun showEmpty() {
        mAnalyticsComponent.trackFeedbackSent(submissionHelper.buildSummary(), submissionHelper.getModeLabel())

        view.onRetryClick()
    }

    // Implemented by FeedbackContactActivity.
    interface FeedbackContactView : FeedbackScreen.FeedbackScreenListener {

        fun openTermsOfUse()

        fun openAddress()

        fun exitScreen()

        fun notifyAccessibilityChange()

        fun scrollTo(@IdRes viewId: Int)

        fun hideProgress()

        fun showFeedback(feedback: Feedback?)

        fun setAddressText(text: String?, description: String?)
    }
}
