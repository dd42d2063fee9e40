/*
 * Runs a manual entry form for a card's entitlement: issuer category, optional issuer name, card
 * number, first and last name, and date of birth. bindField creates a RequiredTextField for each
 * field and registers it in fieldGroup. setFieldValue feeds typed values into those fields, and
 * for the category it also refills the issuer-name list and sets whether a name is required.
 * submit either builds an Entitlement from the field values, copies it into the card and runs
 * AddCardTask in the background, or reports the incomplete form in one of three ways. A field that
 * has not been bound stays null: setFieldValue skips it and submit uses an empty string for it.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.add

import androidx.annotation.IdRes
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.Entitlement
import au.com.calvelix.travel.application.domain.models.EntitlementIssuer
import au.com.calvelix.travel.application.domain.models.EntitlementIssuerTree
import au.com.calvelix.travel.application.domain.models.LorvaRioInput
import au.com.calvelix.travel.application.domain.models.TreeNode
import app.callbacks.lorvario.LorvaRioErrorConsumer
import app.callbacks.lorvario.LorvaRioField
import app.callbacks.lorvario.LorvaRioLoadAction
import app.contracts.AccessibilityHelper as AccessibilityComponent
import app.contracts.AnalyticsComponent
import app.analytics3.ErrorPresenter as ErrorsComponent
import app.analytics3.LoadingOverlay as LoadingStateComponent
import app.contracts.ToolbarController as ToolbarComponent
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.ErrorPresenter
import app.analytics3.LoadingOverlay
import app.contracts.ToolbarController
import app.datetime.SydneyTime
import mvp.BasePresenter
import app.ui.AppComponents as DispatcherSurface
import app.ui.CardView2 as NavigationSurface
import app.ui.ResourceProvider
import app.navigation.ActivityTaskDispatcher
import app.navigation.AppNavigator
import app.tasks.AddCardTask
import app.billing.RouteSearchSource
import app.validation.ConsentField
import app.validation.RequiredTextField
import app.validation.Validator
import app.format.ValidatorGroup
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

/**
 * Presenter for entering an Opal card's entitlement details (issuer, card number, name and
 * date of birth) manually.
 */
class LorvaRioFormPresenter @Inject constructor(
        viewSurface: LorvaRioFormView,
        useCaseFactory: RouteSearchSource,
        dispatcherSurface: ActivityTaskDispatcher,
        resourcesSurface: ResourceProvider,
        navigationSurface: AppNavigator,
        analyticsComponent: AnalyticsComponent,
        loadingStateComponent: LoadingOverlay,
        accessibilityComponent: AccessibilityAnnouncer,
        toolbarComponent: ToolbarController,
        errorsComponent: ErrorPresenter,
        issuerTree: EntitlementIssuerTree,
        card: LorvaRioInput,
        isEditMode: Boolean) : BasePresenter() {

    /**
     * submit compares this with the first invalid field's id; on a match it shows a combined
     * date-of-birth message and a toast instead of the generic field error.
     */
    @JvmField var errorTarget: ConsentField? = null
    /**
     * Each of these holders stays null until bindField runs for its field type.
     */
    @JvmField var firstIssuerField: RequiredTextField? = null
    @JvmField var secondIssuerField: RequiredTextField? = null
    @JvmField var cardNumberField: RequiredTextField? = null
    @JvmField var firstNameField: RequiredTextField? = null
    @JvmField var lastNameField: RequiredTextField? = null
    @JvmField var dateOfBirthField: RequiredTextField? = null
    @JvmField val view: LorvaRioFormView = viewSurface
    @JvmField val useCases: RouteSearchSource = useCaseFactory
    @JvmField val schedulers: DispatcherSurface = dispatcherSurface
    @JvmField val resources: ResourceProvider = resourcesSurface
    @JvmField val navigator: NavigationSurface = navigationSurface
    @JvmField val analytics: AnalyticsComponent = analyticsComponent
    @JvmField val loadingState: LoadingStateComponent = loadingStateComponent
    @JvmField val accessibility: AccessibilityComponent = accessibilityComponent
    @JvmField val toolbar: ToolbarComponent = toolbarComponent
    @JvmField val errors: ErrorsComponent = errorsComponent
    /**
     * The root's children are issuer categories, and a category's own children, when present, are
     * the issuer names to pick from.
     */
    @JvmField val issuerTree: EntitlementIssuerTree = issuerTree
    @JvmField val card: LorvaRioInput = card
    @JvmField val isEditMode: Boolean = isEditMode
    /**
     * Disposed in onDestroy. After that, any disposable added to it is disposed at once.
     */
    @JvmField val subscriptions = io.reactivex.rxjava3.disposables.CompositeDisposable()
    @JvmField val fieldGroup = ValidatorGroup()
    @JvmField val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).apply {
        timeZone = SydneyTime.sydneyTimeZone
    }

    /**
     * The category list gets an empty entry at index 0 so nothing is chosen at first: categories A
     * and B become ["", A, B]. The name list starts as [""] and stays hidden.
     */
    override fun onStart() {
        this.view.clearFieldErrors()
        this.view.resetFieldErrors()
        this.view.clearForm()
        this.view.showFormFields()
        this.view.hideDatePicker()
        this.view.showIssuerCategories(this.issuerTree.children.map { it.value.issuerCategory }.toMutableList().apply { add(0, "") })
        this.view.showIssuerNames(listOf(""))
        this.view.hideIssuerList()
    }

    override fun onDestroy() {
        this.subscriptions.dispose()
    }

    /**
     * The accessibility hint is announced on every resume, not just the first.
     */
    override fun onResume() {
        this.accessibility.announce(this.resources.getString(R.string.addCardManual_info_accessibilityShowAll, *emptyArray<Any>()))
    }

    /**
     * Every field is created as required, and only the second issuer is then made optional,
     * because setFieldValue decides per category whether a name is needed. Binding a type again
     * overwrites its stored field.
     */
    fun bindField(type: LorvaRioField, @IdRes viewId: Int, host: Validator.ErrorListener) {
        val field = RequiredTextField(viewId, host, this.resources, true)

        when (type) {
            LorvaRioField.FIRST_ISSUER -> this.firstIssuerField = field
            LorvaRioField.SECOND_ISSUER -> {
                this.secondIssuerField = field
                field.required = false
            }
            LorvaRioField.CARD_NUMBER -> this.cardNumberField = field
            LorvaRioField.FIRST_NAME -> this.firstNameField = field
            LorvaRioField.LAST_NAME -> this.lastNameField = field
            LorvaRioField.DATE_OF_BIRTH -> this.dateOfBirthField = field
        }

        this.fieldGroup.addOrReplace(field)
    }

    fun submit() {
        if (this.fieldGroup.allComplete()) {
            // Matches the category by the first field's value. If that category has sub-issuers,
            // it narrows to the one named by the second field; first throws NoSuchElementException
            // when none of them matches.
            var categoryNode: TreeNode<EntitlementIssuer>? = this.issuerTree.children.firstOrNull { it.value.issuerCategory == this.firstIssuerField?.value }
            val subChildren = categoryNode?.children
            if (subChildren != null && subChildren.isNotEmpty()) {
                categoryNode = subChildren.first { it.value.issuerName == this.secondIssuerField?.value }
            }
            // When no category matches, the issuer code falls back to the empty string.
            val code = categoryNode?.value?.issuerCode ?: ""
            // Unbound fields contribute empty strings, and the final true is passed unchanged into
            // Entitlement.
            val entitlement = Entitlement(code, this.cardNumberField?.value ?: "", this.firstNameField?.value ?: "", this.lastNameField?.value ?: "", this.dateOfBirthField?.value ?: "", true)
            // Only the entitlement is replaced; the card's other properties carry over into
            // updatedCard.
            val updatedCard = this.card.copy(entitlement = entitlement)

            // The overlay and the progress title are shown before the request starts.
            // LorvaRioLoadAction and LorvaRioErrorConsumer receive the presenter so they can
            // handle the outcome.
            this.loadingState.showOverlay()
            this.toolbar.setTitle(this.resources.getString(R.string.common_label_progressGeneric))

            val source = io.reactivex.rxjava3.core.Observable.fromCallable(AddCardTask(this.useCases.authRepository, this.useCases.lorvaRioRepository, updatedCard, false)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            this.subscriptions.add(this.schedulers.createRequest(source).subscribe(LorvaRioLoadAction(this), LorvaRioErrorConsumer<Unit>(this)))
        } else {
            // The errorTarget match is checked first, then the accessibility announcement;
            // otherwise the view shows the first invalid field's error resource.
            val target = this.errorTarget
            if (target != null && this.fieldGroup.getFirstInvalidId() == target.errorResId) {
                val toast = this.resources.getString(R.string.addCardManual_error_checkFields)
                // The two strings are joined with no separator.
                val message = this.resources.getString(R.string.addCardManual_errorMessage_checkFieldsDob) + this.resources.getString(R.string.addCardManual_errorMessage_checkFieldsInvalid)
                this.view.showError(message)
                this.view.showToast(toast)
            } else if (this.accessibility.isEnabled()) {
                this.accessibility.announce(this.resources.getString(R.string.addCardManual_message_accessibilityPromptFields))
            } else {
                this.view.showErrorResource(this.fieldGroup.getFirstInvalidId())
            }
        }
    }

    fun showHint(show: Boolean) {
        // The date-of-birth text is followed by the example suffix when show is true, and by the
        // missing suffix otherwise.
        val message = this.resources.getString(R.string.addCardManual_errorMessage_checkFieldsDob, *emptyArray<Any>()) + if (show) this.resources.getString(R.string.addCardManual_errorMessage_checkFieldsExample) else this.resources.getString(R.string.addCardManual_errorMessage_checkFieldsMissing)
        this.view.showError(message)
    }

    /**
     * Routes the value to the validator bound for the type. A category change first clears the
     * issuer name, then either lists the category's names (sub-issuers X and Y give ["", X, Y])
     * and makes the name required, or hides the list and makes it optional.
     */
    fun setFieldValue(type: LorvaRioField, value: String) {
        var validator: Validator<String>? = null
        when (type) {
            LorvaRioField.FIRST_ISSUER -> {
                val categoryNode = this.issuerTree.children.firstOrNull { it.value.issuerCategory == value }
                this.secondIssuerField?.setValue(null)
                val subChildren = categoryNode?.children
                if (subChildren != null && subChildren.isNotEmpty()) {
                    this.view.showIssuerNames(subChildren.map { it.value.issuerName }.toMutableList().apply { add(0, "") })
                    this.view.enableIssuerSpinner()
                    this.secondIssuerField?.required = true
                } else {
                    this.view.hideIssuerList()
                    this.secondIssuerField?.required = false
                }
                // This is the field itself, null when unbound, so the safe call below skips
                // setValue.
                validator = if (this.firstIssuerField != null) this.firstIssuerField else null
            }
            LorvaRioField.SECOND_ISSUER -> validator = if (this.secondIssuerField != null) this.secondIssuerField else null
            LorvaRioField.CARD_NUMBER -> validator = if (this.cardNumberField != null) this.cardNumberField else null
            LorvaRioField.FIRST_NAME -> validator = if (this.firstNameField != null) this.firstNameField else null
            LorvaRioField.LAST_NAME -> validator = if (this.lastNameField != null) this.lastNameField else null
            LorvaRioField.DATE_OF_BIRTH -> validator = if (this.dateOfBirthField != null) this.dateOfBirthField else null
        }
        val secondIssuer = this.secondIssuerField
        // After a category change, the issuer-name field is registered again in fieldGroup once
        // its value has been cleared and its required flag changed.
        if (type == LorvaRioField.FIRST_ISSUER && secondIssuer != null) {
            this.fieldGroup.addOrReplace(secondIssuer)
        }
        // The value is set last, after the dependent issuer-name updates.
        validator?.setValue(value)
    }

    /**
     * showErrorResource receives the id that submit gets from fieldGroup.getFirstInvalidId.
     */
    interface LorvaRioFormView {
        fun hideErrors()
        fun showToast(message: String)
        fun clearFieldErrors()
        fun resetFieldErrors()
        fun showFormFields()
        fun clearForm()
        fun showDatePicker()
        fun hideDatePicker()
        fun showEmptyForm()
        fun hideFormFields()
        fun showErrorResource(@IdRes messageRes: Int)
        fun showError(message: String)
        fun showIssuerCategories(categories: List<String>)
        fun showIssuerNames(names: List<String>)
        fun hideIssuerList()
        fun enableIssuerSpinner()
        fun showLoading()
        fun hideLoading()
        fun showSuccessDialog()
        fun showConfirmation()
        fun showCardError()
        fun showNameError()
        fun hideKeyboard()
        fun onDialogConfirmed()
    }

}
