/*
 * Lets the user pick a card from a carousel and confirm it, with a checkbox that must be ticked
 * before confirming goes ahead. injectDependencies builds SelectCardPresenter by hand, passing
 * this activity (which implements SelectCardView) along with a serial task dispatcher, navigator,
 * analytics, accessibility announcer and a SmartNotificationUseCase assembled from app-level
 * repositories. onCreate sets the outer layout, and setupViews inflates the card-selection layout
 * into its container, checks its children and wires the checkbox, title and confirm button. The
 * carousel's selection is written into presenter.selectedCard, which the confirm button later
 * submits. Back and the toolbar home button both open the presenter's decline dialog rather than
 * closing the screen.
 */
package au.com.calvelix.travel.application.presentation.galrinia.selectcard

import app.binding.CheckBoxItemBinding
import app.ixvalix.CardSelectionListener
import app.ixvalix.CarouselFragment
import dagger.internal.Preconditions
import di.AppComponent
import app.di7.AppComponentProviderFactory
import app.di7.TrackerProviderFactory
import app.di8.ProvideSurfaceFactory
import app.functional.hide
import app.functional.setOnSafeClickListener
import app.functional.show
import app.navigation.ActivityProvider
import app.navigation.ActivityTaskDispatcher
import app.navigation.AppNavigator
import app.session.ActionBarHost
import app.galrinia.flow.GalriNiaNavigator
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.models.Card
import au.com.calvelix.travel.application.domain.galrinia.SmartNotificationUseCase
import au.com.calvelix.travel.application.presentation.common.ixvalix.CarouselState
import javax.inject.Inject
import pelrobex.GalriNiaCheckedListener
import pelrobex.GalriNiaClickListener
import pelrobex.SuggestionsReceivedLambda
import mvp.Presenter
import toolbar.BaseActivity
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.PromptPresenter
import app.analytics3.ToolbarController

class GalriNiaSelectLorvaRioActivity :
    BaseActivity(), ActionBarHost, SelectCardPresenter.SelectCardView {

    @Inject
    lateinit var presenter: SelectCardPresenter

    /**
     * Set only once setupViews passes every view check. showMessage, hideMessage, hideLoading,
     * setTitle, isShowingProgress and navigateBack all throw if called before that.
     */
    lateinit var binding: CheckBoxItemBinding

    override fun getPresenter(): Presenter {
        return presenter
    }

    override fun injectDependencies() {
        val settingsModule =
            (this@GalriNiaSelectLorvaRioActivity.application as
                    App).getTripTrackingComponent()
        val module = activityModule
        val activity = module.activity
        // With the serial executor, tasks posted through this dispatcher run one at a time in
        // submission order.
        val taskDispatcher = ActivityTaskDispatcher(activity, AsyncTask.SERIAL_EXECUTOR)
        val promptPresenter = PromptPresenter(activity)
        val appComponent = settingsModule.appComponent
        val resourceProvider =
            AppComponentProviderFactory.createAppComponentProvider(appComponent.applicationModule)
        // Throws NullPointerException if the module's activity is null, before the navigator and
        // presenter are built.
        Preconditions.checkNotNull(activity)
        val galriNiaNavigator = GalriNiaNavigator(activity, AppNavigator(activity))
        presenter = SelectCardPresenter(this, taskDispatcher, promptPresenter,
            resourceProvider, galriNiaNavigator,

            appComponent.analyticsComponent(),
            AccessibilityAnnouncer(activity), settingsModule.self.state,

            SmartNotificationUseCase(appComponent.clockProvider(),

                appComponent.lorvaRioRepository(),
                appComponent.authRepository(),
                appComponent.notificationRepository(),
                appComponent.remoteConfig(),
                appComponent.timeFormatter(),
                appComponent.executorServiceWrapper(),
            ),

            ProvideSurfaceFactory.create(module,
                ActivityProvider(activity)),

            ToolbarController(activity))
    }

    override fun setupViews() {
        // The !! throws if the current content view has no R.id.container, so a layout holding it
        // must already be set.
        val group = findViewById<ViewGroup>(R.id.container)!!
        // Inflated with the container as parent so its layout params resolve, but attached by
        // addView rather than by inflate.
        val view = layoutInflater.inflate(R.layout.check_box_item, group, false)
        group.addView(view)
        // Every required child view must be present; the first missing one is reported below
        var missingId = R.id.headerText
        if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
            missingId = R.id.carouselContainer
            if (ViewBindings.findChildViewById<FrameLayout>(view, missingId) != null) {
                missingId = R.id.titleText
                val titleText = ViewBindings.findChildViewById<TextView>(view, missingId)
                if (titleText != null) {
                    missingId = R.id.subtitleText
                    val subtitleText = ViewBindings.findChildViewById<TextView>(view, missingId)
                    if (subtitleText != null) {
                        missingId = R.id.optionCheckBox
                        val optionCheckBox = ViewBindings.findChildViewById<CheckBox>(view, missingId)
                        if (optionCheckBox != null) {
                            missingId = R.id.optionLayout
                            val optionLayout =
                                ViewBindings.findChildViewById<ConstraintLayout>(view, missingId)
                            if (optionLayout != null) {
                                missingId = R.id.galriNiaSelectLorvaRioCta
                                val galriNiaSelectLorvaRioCta =
                                    ViewBindings.findChildViewById<Button>(view, missingId)
                                if (galriNiaSelectLorvaRioCta != null) {
                                    missingId = R.id.descriptionText
                                    val descriptionText =
                                        ViewBindings.findChildViewById<TextView>(view, missingId)
                                    if (descriptionText != null) {
                                        missingId = R.id.footerText
                                        if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                                            missingId = R.id.optionContainer
                                            if (ViewBindings.findChildViewById<ConstraintLayout>(view, missingId)
                                                != null
                                            ) {
                                                // headerText, carouselContainer, footerText and
                                                // optionContainer are only checked for presence. The
                                                // binding keeps the root and the other six views.
                                                binding = CheckBoxItemBinding(
                                                    view as ConstraintLayout, titleText, subtitleText,
                                                    optionCheckBox, optionLayout,
                                                    galriNiaSelectLorvaRioCta, descriptionText
                                                )
                                                // Runs only after binding is assigned, so binding is
                                                // already set while the base setup executes.
                                                super.setupViews()
                                                binding.optionCheckBox.setOnCheckedChangeListener(
                                                    GalriNiaCheckedListener(this)
                                                )
                                                binding.titleText.setOnClickListener(
                                                    GalriNiaClickListener(this)
                                                )
                                                binding.confirmButton.setOnSafeClickListener {
                                                    val selectCardPresenter = presenter
                                                    val selectCardView = selectCardPresenter.viewSurface
                                                    // isShowingProgress reports the checkbox state, so
                                                    // this branch runs while the checkbox is unticked.
                                                    if (!selectCardView.isShowingProgress()) {
                                                        val strings = selectCardPresenter.resourcesSurface
                                                        val message = strings.getString(
                                                            R.string.smart_notifications_acknowledgement_required
                                                        )
                                                        // In the unticked case, the acknowledgement-required
                                                        // string is announced for accessibility, and
                                                        // hideLoading switches the option area to the error
                                                        // style. The title's content description is then set
                                                        // to two strings joined with no separator.
                                                        selectCardPresenter.accessibilityComponent.announce(message)
                                                        selectCardView.hideLoading()
                                                        selectCardView.showMessage(
                                                            strings.getText(
                                                                R.string.smart_notifications_acknowledgement_content_description
                                                            ).toString() + strings.getText(
                                                                R.string.smart_notifications_acknowledgement_error_content_description
                                                            )
                                                        )
                                                    } else {
                                                        // In the ticked case, a submission happens only when
                                                        // a card has been chosen in the carousel. With
                                                        // selectedCard null, the tap does nothing.
                                                        val card = selectCardPresenter.selectedCard
                                                        if (card != null) {
                                                            selectCardPresenter.submitSelectedCard(
                                                                card, SuggestionsReceivedLambda(selectCardPresenter)
                                                            )
                                                        }
                                                    }
                                                }
                                                return
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupActionBar() {
        super.setupActionBar()
        supportActionBar?.apply {
            // Home shows a close icon, and onOptionsItemSelected routes its tap to the decline
            // dialog.
            setHomeAsUpIndicator(R.drawable.ic_close)
            setHomeActionContentDescription(R.string.cross_page_identifier_forget)
        }
    }

    override fun showCarousel(carouselState: CarouselState) {
        // Each call builds a fresh fragment that replaces any earlier one in carouselContainer.
        // commit schedules the transaction rather than running it at once.
        val carouselViewFragment = CarouselFragment()
        carouselViewFragment.arguments = Bundle().apply {
            putParcelable("EXTRA_STATE", carouselState)
            putBoolean("EXTRA_SHOULD_READ_OUT_WHOLE_CARD", false)
            putBoolean("EXTRA_SHOULD_CHECK_FOR_OPAL_OUTAGE", false)
        }
        carouselViewFragment.cardSelectionListener = object : CardSelectionListener {
            // Each carousel selection overwrites presenter.selectedCard, the value the confirm
            // button submits.
            override fun onCardSelected(card: Card) {
                this@GalriNiaSelectLorvaRioActivity.presenter
                    .selectedCard = card
            }
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.carouselContainer, carouselViewFragment)
            .commit()
    }

    override fun showMessage(contentDescription: String) {
        // Changes only what accessibility services read for the title, not its visible text.
        binding.titleText.contentDescription = contentDescription
    }

    override fun hideMessage() {
        // Neutral state: a light gray background and a hidden subtitle, undoing what hideLoading
        // applies.
        binding.optionLayout.setBackgroundColor(
            ContextCompat.getColor(
                this@GalriNiaSelectLorvaRioActivity,
                R.color.opalLightestGray
            )
        )
        binding.subtitleText.hide()
    }

    override fun setTitle(@StringRes title: Int) {
        // Overrides Activity.setTitle(int), so the string goes into descriptionText instead of the
        // window title, and binding must already be set.
        binding.descriptionText.setText(title)
    }

    override fun isShowingProgress(): Boolean {
        return binding.optionCheckBox.isChecked
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This layout supplies the R.id.container that setupViews inflates into.
        setContentView(R.layout.activity_smart_notifications_select_opal_card)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request codes 40 and 41, the checkbox is unticked through navigateBack, whatever
        // resultCode is.
        if (requestCode == 40 || requestCode == 41) {
            navigateBack()
        }
    }

    override fun onBackPressed() {
        // Back does not call super, so it never finishes the activity directly, and the
        // presenter's decline dialog handles it instead.
        presenter.showDeclineDialog()
    }

    override fun navigateBack() {
        // Setting isChecked to false fires the GalriNiaCheckedListener registered in setupViews
        // only if the box was ticked. An already unticked box triggers no callback.
        binding.optionCheckBox.isChecked = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            presenter.showDeclineDialog()
            // Returning true consumes the home tap, so the base class's handling is skipped.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun hideLoading() {
        // Error state: an error background and a visible subtitle, both of which hideMessage
        // reverses.
        binding.optionLayout.setBackgroundColor(
            ContextCompat.getColor(
                this@GalriNiaSelectLorvaRioActivity,
                R.color.opalErrorBackground
            )
        )
        binding.subtitleText.show()
    }
}
