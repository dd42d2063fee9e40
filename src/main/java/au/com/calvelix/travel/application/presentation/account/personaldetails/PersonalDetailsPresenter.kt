/*
 * Presents the personal details form: initialise loads the stored address on an io-scheduled
 * request and pushes its fields, state and region into the view, and saveDetails sends the view's
 * current text back as a PersonalDetails update. Both requests go through schedulers.createRequest
 * to an anonymous Observer2 that holds the Disposable until completion or error, so onDestroy can
 * cancel whichever is still pending. The loaded flag holds back region handling and change
 * notifications until the first address arrives. The lateinit validators must be assigned before
 * updateState runs with loaded true or before any FieldState lambda runs, otherwise Kotlin throws
 * UninitializedPropertyAccessException.
 */
package au.com.calvelix.travel.application.presentation.account.personaldetails

import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.models.Address2
import mvp.BasePresenter
import app.billing.OpalAccountService
import app.analytics3.AccessibilityAnnouncer as DefaultAccessibilityHelper
import app.analytics3.ErrorPresenter as DefaultErrorReporter
import app.analytics3.LoadingOverlay as DefaultLocationTracker
import app.analytics3.ToolbarController as DefaultToolbarController
import app.contracts.AccessibilityHelper
import app.contracts.AnalyticsComponent
import app.contracts.ErrorReporter
import app.contracts.LocationTracker
import app.contracts.ToolbarController
import io.reactivex.rxjava3.disposables.Disposable
import app.format.ValidatorGroup
import javax.inject.Inject
import app.navigation.ActivityTaskDispatcher as AndroidAppComponents
import reactive.Observable2
import reactive.Observer2
import app.registration.PersonalDetails
import app.tasks.SourceTask5
import app.tasks.UpdatePersonalDetailsTask
import io.reactivex.rxjava3.schedulers.Schedulers
import app.ui.AppComponents
import app.ui.ResourceProvider
import app.validation.EmailValidator
import app.validation.ExactLengthValidator
import app.validation.RequiredTextField
import app.personaldetails.FieldState

class PersonalDetailsPresenter @Inject constructor(
    private val view: PersonalDetailsView,
    @JvmField val resources: ResourceProvider,
    private val opalAccountService: OpalAccountService,
    schedulers: AndroidAppComponents,
    errorHandler: DefaultErrorReporter,
    titleBar: DefaultToolbarController,
    private val toaster: AnalyticsComponent,
    accessibilityHelper: DefaultAccessibilityHelper,
    progressIndicator: DefaultLocationTracker
) : BasePresenter() {
    /**
     * The constructor parameters arrive as concrete classes and are kept only through these
     * interface-typed fields, since the parameters themselves are not properties.
     */
    private val schedulers: AppComponents = schedulers

    private val errorHandler: ErrorReporter = errorHandler

    private val titleBar: ToolbarController = titleBar

    private val accessibilityHelper: AccessibilityHelper = accessibilityHelper

    private val progressIndicator: LocationTracker = progressIndicator

    /**
     * Set in onSubscribe and cleared in onComplete or onError, so a non-null value means a load is
     * still in flight.
     */
    private var loadDisposable: Disposable? = null

    private var saveDisposable: Disposable? = null

    lateinit var emailValidator: EmailValidator

    lateinit var phoneValidator: RequiredTextField

    lateinit var postcodeValidator: RequiredTextField

    lateinit var address1Validator: RequiredTextField

    lateinit var suburbValidator: RequiredTextField

    lateinit var exactLengthValidator: ExactLengthValidator

    /**
     * saveDetails sends nothing while allComplete on this group returns false.
     */
    @JvmField val formValidator = ValidatorGroup()

    /**
     * Becomes true once a loaded address's region is on the view. Until then updateState and
     * notifyIfLoaded do nothing.
     */
    private var loaded = false

    interface PersonalDetailsView {

        fun getFirstName(): String

        fun getLastName(): String

        fun getAddressLine1(): String

        fun getAddressLine2(): String

        fun getSuburb(): String

        fun getPostcode(): String

        fun notifyChanged()

        fun showMessage(message: Int)

        fun setAddressLine1(addressLine1: String?)

        fun setAddressLine2(addressLine2: String?)

        fun setSuburb(suburb: String?)

        fun setPostcode(postcode: String)

        fun getPhone(): String

        fun setPhone(phone: String?)

        fun getState(): String

        fun setState(state: Int)

        fun setRegion(region: Int)

        fun setEmail(email: String)

        fun hideProgress()

        fun onSaved()

        fun enableEditing()

        fun disableEditing()
    }

    /**
     * Cancels whichever load or save is still pending; a finished request has already nulled its
     * field, so the ?. call skips it.
     */
    override fun onDestroy() {
        loadDisposable?.dispose()
        saveDisposable?.dispose()
    }

    override fun onResume() {
        val text = resources.getString(R.string.opal_account_toast_accoutn_details_hint)
        toaster.logScreenView(text)
    }

    fun saveDetails() {
        // An incomplete form stops the save before any title or progress change, so there is
        // nothing for finishLoading to undo.
        if (!formValidator.allComplete()) {
            view.hideProgress()
            return
        }

        // The title and the spoken announcement both use the save message; finishLoading restores
        // the normal title when the request ends, whether it succeeds or fails.
        titleBar.setTitle(R.string.save_progress_message)
        val announcement = resources.getText(R.string.save_progress_message)
        accessibilityHelper.announce(announcement)
        progressIndicator.showProgress()
        view.hideProgress()

        // The view is read at this moment, so edits made while the request runs are not part of
        // this save.
        val details = PersonalDetails(
            view.getFirstName(),
            view.getLastName(),
            view.getAddressLine1(),
            view.getAddressLine2(),
            view.getSuburb(),
            view.getState(),
            view.getPostcode(),
            view.getPhone()
        )

        val request = Observable2.fromTask(UpdatePersonalDetailsTask(opalAccountService.opalAccountRepository, details))
            .subscribeOn(Schedulers.io())

        schedulers.createRequest(request).subscribe(object: Observer2<Unit> {
            override fun onSubscribe(disposable: Disposable) {

                saveDisposable = disposable
            }

            // Runs for each emitted Unit; onComplete follows and restores the title and progress.
            override fun onNext(result: Unit) {
                view.onSaved()
            }

            override fun onComplete() {
                saveDisposable = null
                finishLoading()
            }

            override fun onError(e: Throwable) {
                saveDisposable = null
                finishLoading()
                // The retry lambda re-enters saveDetails, so a retry validates the form again and
                // reads the view's current values.
                errorHandler.reportError(e, { saveDetails() })
            }
        })
    }

    override fun initialise() {
        loadDetails()

        // getDimension returns a float and toInt truncates it, so 47.9 becomes 47.
        val progressBarWidth = resources.getDimension(R.dimen.edit_profile_progress).toInt()
        titleBar.setProgress(progressBarWidth)
    }

    /**
     * Shared by both success and error paths of load and save. It undoes the title change and the
     * showProgress call made when the request started.
     */
    private fun finishLoading() {
        titleBar.setTitle(R.string.personal_details_title)
        progressIndicator.hideLoading()
    }

    /**
     * The six form fields' latest text and focus, in the screen's listener order; each feeds the
     * validator that bindViews puts on the same input's layout (the fourth listener sits on the fifth
     * input, the fifth on the sixth, the sixth on the fourth).
     */
    @JvmField val firstField = FieldState { emailValidator }
    /**
     * Each block reads its lateinit validator only when FieldState invokes it, so the presenter
     * can be constructed before the validators are assigned.
     */
    @JvmField val secondField = FieldState { address1Validator }
    @JvmField val thirdField = FieldState { suburbValidator }
    @JvmField val fourthField = FieldState { phoneValidator }
    @JvmField val fifthField = FieldState { postcodeValidator }
    @JvmField val sixthField = FieldState { exactLengthValidator }

    /** A field's text changed: the view re-checks its form once the details are loaded. */
    fun onFieldChanged() = notifyIfLoaded()

    /**
     * Reached from onFieldChanged and updateState; before the first address has loaded it does
     * nothing, so changes to still-empty fields produce no notifyChanged.
     */
    fun notifyIfLoaded() {
        if (loaded) {
            view.notifyChanged()
        }
    }

    private fun loadDetails() {
        progressIndicator.showProgress()
        view.hideProgress()

        val request = Observable2.fromTask(SourceTask5(opalAccountService.opalAccountRepository))
            .subscribeOn(Schedulers.io())

        schedulers.createRequest(
            request
        ).subscribe(object : Observer2<Address2> {
            override fun onSubscribe(disposable: Disposable) {
                loadDisposable = disposable
            }

            override fun onNext(address: Address2) {
                view.setAddressLine1(address.unitNumber)
                view.setAddressLine2(address.levelNumber)
                view.setSuburb(address.streetNumber)
                view.setPostcode(address.street)
                view.setPhone(address.suburb)

                // Linear search for the state name; a missing or null address.state matches
                // nothing and leaves index 0, the array's first entry. For a states array ["A",
                // "B"] and state "B", setState receives 1.
                val states = resources.getStringArray(R.array.states)
                var stateIndex = 0
                for (i in states.indices) {
                    if (states[i].equals(address.state)) {
                        stateIndex = i
                        break
                    }
                }

                view.setState(stateIndex)

                // The same lookup against payment_countries; an unknown country also yields 0,
                // which updateState treats as the editable case.
                val regions = resources.getStringArray(R.array.payment_countries)
                var regionIndex = 0
                for (i in regions.indices) {
                    if (regions[i].equals(address.country)) {
                        regionIndex = i
                        break
                    }
                }

                view.setRegion(regionIndex)
                // Set before updateState, which does nothing until loaded.
                loaded = true
                updateState(regionIndex)

                view.setEmail(address.postcode)

                loaded = true
            }

            // Also runs when nothing was emitted; loaded then stays false, so updateState and
            // field changes remain no-ops.
            override fun onComplete() {
                loadDisposable = null
                finishLoading()
            }

            override fun onError(e: Throwable) {
                loadDisposable = null
                finishLoading()
                // A retry calls loadDetails again, which shows progress anew; finishLoading has
                // already undone the failed attempt's progress.
                errorHandler.reportError(
                    e,
                    { loadDetails() }
                )
            }
        })
    }

    fun updateState(region: Int) {
        if (!loaded) return

        // Index 0 keeps the fields editable and turns on the exact-length check; any other index,
        // such as 3, disables editing, turns the check off and clears any error the validator
        // already shows.
        if (region == 0) {
            view.enableEditing()
            view.showMessage(resources.getInteger(R.integer.address_section_default_visibility))
            this.exactLengthValidator.checkLength = true
        } else {
            view.disableEditing()
            view.showMessage(resources.getInteger(R.integer.address_section_visibility))
            this.exactLengthValidator.checkLength = false
            this.exactLengthValidator.clearError()
        }

        // The guard above has passed, so loaded is true here and this always reaches
        // view.notifyChanged.
        notifyIfLoaded()
    }
}
