/*
 * Hosts the code-verification screen and implements the presenter's view by changing the views in
 * one ProgressFormBinding. injectDependencies builds the presenter and its collaborators by hand
 * from the trip-search subcomponent's app component. inflateContent creates and binds the layout,
 * then connects the views to the presenter. Every edit of the input goes to onCodeChanged, and the
 * button goes to requestNewCode. Back and the Up item both go to confirmExit. Every view method
 * reads formBinding, so none may run before inflateContent has assigned it.
 */
package au.com.calvelix.travel.application.presentation.cpc.registration.codeverification

import android.os.AsyncTask
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.MenuItem
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.ViewCompat
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import app.binding.ProgressFormBinding
import di.ResourceProviderFactory
import app.di7.Taxonomy as TripSearchSubcomponent
import app.functional.AccessibilityDelegate
import app.functional.ContentDescriptionSemantics
import app.functional.disableAccessibilityLiveRegion
import app.functional.hide
import app.functional.setOnSafeClickListener
import app.functional.show
import mvp.Presenter
import app.navigation.AppNavigator as ActivityLauncher
import app.navigation.ActivityProvider
import app.navigation.ActivityTaskDispatcher
import app.lantero.signin.LanteRoRepository
import app.cpc.registration.CpcRegistrationNavigator
import app.session.ActionBarHost
import app.ui.LoadingView
import app.ui.runnables.ShowKeyboardRunnable
import toolbar.BaseToolbarActivity
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.PromptPresenter
import java.util.concurrent.Executor
import javax.inject.Inject
import dagger.internal.Preconditions

class CpcRegistrationCodeVerificationActivity : BaseToolbarActivity(), CodeVerificationPresenter.PresenterView,
    ActionBarHost {

    @Inject
    lateinit var loadingView: LoadingView

    /**
     * Assigned in inflateContent. A presenter call that reaches the view before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var formBinding: ProgressFormBinding

    @Inject
    lateinit var presenter: CodeVerificationPresenter

    override fun enableSubmit() {
        formBinding.submitButton.isEnabled = true
    }

    override fun showKeyboard() {
        // Posted to the input's message queue, so the keyboard request runs later and not inside
        // the presenter's start().
        formBinding.inputEdit.post(ShowKeyboardRunnable(this))
    }

    override fun showEmailMessage(emailMessage: String) {
        formBinding.hintText.text = emailMessage
    }

    override fun providePresenter(): Presenter = presenter

    override fun injectDependencies() {
        val app = application as App
        val tripSearchSubcomponent: TripSearchSubcomponent = App.getTripSearchSubcomponent(app)
        // A missing extra defaults to false, so no code is sent when the screen starts.
        val sendCodeOnStart = intent.getBooleanExtra("SEND_CODE_ON_START_KEY", false)

        // Builds the presenter and its collaborators by hand from the subcomponent's providers
        val activityComponents = activityModule
        val executor: Executor = AsyncTask.SERIAL_EXECUTOR
        val activity = activityComponents.activity
        val dispatcherSurface = ActivityTaskDispatcher(activity, executor)
        val appComponent = tripSearchSubcomponent.appComponent
        val resourceProvider = ResourceProviderFactory.provide(appComponent.context())
        val keyboardSurface = ActivityProvider(activity)
        val promptsComponent = PromptPresenter(activity)
        val analyticsComponent = appComponent.analyticsComponentProvider.get()
        val accessibilityComponent = AccessibilityAnnouncer(activity)
        val cpcUseCaseFactory = LanteRoRepository(
            appComponent.cpcRepository(),
            appComponent.cpcDataFormatter(),
            appComponent.remoteConfig(),
            appComponent.eventObserver(),
            appComponent.analyticsComponent(),
            appComponent.getAccountRepository(),
            appComponent.getProfileRepository(),
        )
        // Dagger's check throws if activity is null, before any collaborator that needs it is
        // built.
        Preconditions.checkNotNullFromProvides(activity)
        val activityLauncher = ActivityLauncher(activity)
        val registrationComponent = tripSearchSubcomponent
        val router = CpcRegistrationNavigator(activity, activityLauncher, registrationComponent.state)
        // Replaces whatever was injected into the field. This activity is passed as the
        // presenter's view.
        presenter = CodeVerificationPresenter(
            dispatcherSurface,
            this,
            resourceProvider,
            keyboardSurface,
            promptsComponent,
            analyticsComponent,
            accessibilityComponent,
            cpcUseCaseFactory,
            router,
            registrationComponent.state,
            sendCodeOnStart,
        )
        loadingView = ActivityProvider(activity)
    }

    override fun showNewCodeSent() {
        formBinding.messageText.show()
    }

    override fun inflateContent() {
        // The !! throws if the layout has no R.id.content.
        val contentLayout = findViewById<ViewGroup>(R.id.content)!!
        // attachToRoot is false, so the view is added by hand on the next line.
        val contentView = layoutInflater.inflate(R.layout.view_progress_form, contentLayout, false)
        contentLayout.addView(contentView)
        formBinding = ProgressFormBinding.bind(contentView)
        super.inflateContent()

        with(formBinding.inputLayout) {
            disableAccessibilityLiveRegion()
            editText?.let { editText ->
                val isRelevantInputType =
                    editText.inputType == InputType.TYPE_CLASS_PHONE || editText.inputType == InputType.TYPE_CLASS_NUMBER
                // Numeric inputs get a digit-aware accessibility setup
                if (isRelevantInputType) {
                    ViewCompat.setAccessibilityDelegate(editText, AccessibilityDelegate())
                    editText.addTextChangedListener(
                        ContentDescriptionSemantics(this, editText)
                    )
                }
            }
        }
        formBinding.inputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // Clearing the error on each edit means a message from showError lasts only until
                // the next keystroke.
                formBinding.inputLayout.error = null
                // Every change, deletions included, is forwarded. The presenter decides by length
                // whether to act.
                presenter.onCodeChanged(editable.toString())
            }
        })
        // The button requests a new code. Codes themselves are submitted only through typing.
        formBinding.submitButton.setOnSafeClickListener {
            presenter.requestNewCode()
        }
    }

    override fun hideProgress() {
        // Both the button and the input are re-enabled, undoing everything showProgress disabled.
        formBinding.progressBar.hide()
        formBinding.submitButton.isEnabled = true
        formBinding.inputEdit.isEnabled = true
    }

    override fun showProgress() {
        formBinding.progressBar.show()
        // The input is disabled too, so no edits reach onCodeChanged while a code is being
        // checked.
        formBinding.submitButton.isEnabled = false
        formBinding.inputEdit.isEnabled = false
    }

    override fun disableSubmit() {
        formBinding.submitButton.isEnabled = false
    }

    /**
     * super is never called, so Back can leave the screen only through the dialog's positive
     * action.
     */
    override fun onBackPressed() {
        presenter.confirmExit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Returning true consumes the Up press, so the default up navigation does not run.
            android.R.id.home -> {
                presenter.confirmExit()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun setSubmitText(text: String) {
        formBinding.submitButton.text = text
    }

    override fun showError(error: String) {
        // The error goes on the layout. Focus and a TYPE_VIEW_FOCUSED event then move screen
        // readers to the field.
        formBinding.inputLayout.error = error
        with(formBinding.inputEdit) {
            requestFocus()
            sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }
}
