/*
 * Screen where the user picks a card from a carousel and ticks an acknowledgement checkbox before
 * subscribing. injectDependencies builds the presenter by hand from the application component, and
 * bindViews inflates the layout and wires the listeners. The activity implements the presenter's
 * view contract by changing the binding, so the binding must be assigned before the presenter
 * calls any view method. The carousel writes the chosen card into presenter.selectedCard. The
 * action button reads that card and the checkbox. Back, home and close all go to
 * presenter.onCloseRequested.
 */
package au.com.calvelix.travel.application.presentation.notification.selectcard

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.Card
import au.com.calvelix.travel.application.domain.notification.NotificationsUseCase
import au.com.calvelix.travel.application.presentation.common.ixvalix.CarouselState
import au.com.calvelix.travel.application.presentation.notification.NotificationNavigator
import app.binding.FilterItemBinding
import app.ixvalix.CardSelectionListener
import app.ixvalix.CarouselFragment
import app.di8.ProvideSurfaceFactory
import app.functional.hide
import app.functional.setOnSafeClickListener
import app.functional.show
import app.notification.selectcard.AcknowledgeToggleClickListener
import app.notification.selectcard.SelectCardCheckedChangeListener
import app.notification.selectcard.SuggestionsResultHandler
import javax.inject.Inject
import mvp.Presenter
import app.navigation.ActivityProvider
import app.navigation.ActivityTaskDispatcher
import app.navigation.AppNavigator
import app.session.ActionBarHost
import toolbar.BaseActivity
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.PromptPresenter
import app.analytics3.ToolbarController as ToolbarComponent
import dagger.internal.Preconditions

class NotificationsSelectLorvaRioActivity : BaseActivity(), ActionBarHost, NotificationsSelectLorvaRioPresenter.SelectLorvaRioView {

    @Inject
    lateinit var presenter: NotificationsSelectLorvaRioPresenter
    lateinit var binding: FilterItemBinding

    override fun injectDependencies() {
        val appComponent = (application as App).appComponent
        val module = activityModule
        // The serial executor runs tasks one at a time, in the order they are submitted.
        val executor = AsyncTask.SERIAL_EXECUTOR
        val activity = module.activity
        val dispatcherSurface = ActivityTaskDispatcher(activity, executor)
        val promptsComponent = PromptPresenter(activity)
        val resourcesSurface = appComponent.androidResourceProvider()
        // Dagger's check throws NullPointerException if the module returned no activity.
        Preconditions.checkNotNullFromProvides(activity)
        val appNavigator = AppNavigator(activity)
        val router = NotificationNavigator(activity, appNavigator)
        val analyticsComponent = appComponent.analyticsComponent()
        val accessibilityComponent = AccessibilityAnnouncer(activity)
        // The presenter reads cards, flowType and origin from this state object held by the
        // application's notification component.
        val state = (application as App).getNotificationComponent().state
        val notificationUseCaseFactory = NotificationsUseCase(
            appComponent.lorvaRioRepository(),
            appComponent.authRepository(),
            appComponent.remoteConfig(),
            appComponent.notificationRepository(),
            appComponent.syncManager(),
            appComponent.listSearch(),
            appComponent.notificationInboxSource(),
            appComponent.timeFormatter(),
            appComponent.executorServiceWrapper()
        )
        val loadingComponent = ProvideSurfaceFactory.create(module, ActivityProvider(activity))
        val toolbarComponent = ToolbarComponent(activity)
        presenter = NotificationsSelectLorvaRioPresenter(
            this,
            dispatcherSurface,
            promptsComponent,
            resourcesSurface,
            router,
            analyticsComponent,
            accessibilityComponent,
            state,
            notificationUseCaseFactory,
            loadingComponent,
            toolbarComponent
        )
    }

    override fun bindViews() {
        // attachToRoot is true, so the inflated views are added under the R.id.content group. The
        // binding is lateinit, so any view method called before this line throws.
        binding = FilterItemBinding.inflate(layoutInflater, findViewById<ViewGroup>(R.id.content), true)
        super.bindViews()
        binding.selectCheckBox.setOnCheckedChangeListener(SelectCardCheckedChangeListener(this))
        // A tap on the title goes to the acknowledgement toggle listener, not only a tap on the
        // checkbox.
        binding.titleText.setOnClickListener(AcknowledgeToggleClickListener(this))

        binding.actionButton.setOnSafeClickListener {
            with(presenter.resources) {
                when {
                    // The checkbox state is read live from the view. When it is unticked, the
                    // error is announced for accessibility, the error styling is shown, and the
                    // title's description becomes the concatenation of the not-selected and
                    // message strings.
                    !presenter.view.isOptInChecked() -> {
                        presenter.accessibility.announce(getString(R.string.notifications_select_opal_card_acknowledgement_error))
                        presenter.view.showAcknowledgementError()

                        presenter.view.setCloseContentDescription(
                            contentDescription = getString(R.string.notifications_select_opal_card_acknowledgement_not_selected) + getString(
                                R.string.notifications_select_opal_card_acknowledgement_message
                            )
                        )
                    }
                    else -> presenter.selectedCard?.let { selectedCard ->
                        presenter.subscribeGalriNia(card = selectedCard, handler = SuggestionsResultHandler(presenter))
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_notifications_high_value_journey_selector)
    }

    /**
     * The toolbar home button goes to the close prompt and consumes the event; any other item is
     * left to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            presenter.onCloseRequested()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun setupToolbar() {
        super.setupToolbar()
        supportActionBar?.let { bar ->
            bar.setHomeAsUpIndicator(R.drawable.ic_clear_white_24dp)
            // The up indicator is replaced with a clear icon, so home acts as a close button.
            bar.setHomeActionContentDescription(R.string.cd_close)
        }
    }

    /**
     * super is never called, so back never finishes the activity directly. It only asks the
     * presenter, which ignores it while loading shows and otherwise asks for confirmation.
     */
    override fun onBackPressed() {
        presenter.onCloseRequested()
    }

    override fun getPresenter(): Presenter = presenter

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When request code 40 returns, the checkbox is unticked whatever the result code.
        if (requestCode == 40) {
            clearCheckbox()
        }
    }

    /**
     * Each call builds a new CarouselFragment and replaces whatever sits in fragment_container.
     * The selection callback only stores the card on the presenter.
     */
    override fun showCarousel(carouselState: CarouselState) {
        val fragment = CarouselFragment().apply {
            arguments = Bundle().apply {
                putParcelable("EXTRA_STATE", carouselState)
                putBoolean("EXTRA_SHOULD_READ_OUT_WHOLE_CARD", true)
                putBoolean("EXTRA_SHOULD_CHECK_FOR_OPAL_OUTAGE", false)
            }
            cardSelectionListener = object : CardSelectionListener {
                override fun onCardSelected(card: Card) {
                    this@NotificationsSelectLorvaRioActivity.presenter.selectedCard = card
                }
            }
        }

        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }

    override fun setMessage(@StringRes messageRes: Int) {
        binding.priceText.setText(messageRes)
    }

    /**
     * The description goes on the title text, which is also the toggle's tap target.
     */
    override fun setCloseContentDescription(contentDescription: String) {
        binding.titleText.contentDescription = contentDescription
    }
    /**
     * Puts back the normal background colour and hides the error subtitle, the reverse of
     * showAcknowledgementError.
     */
    override fun hideAcknowledgementError() {
        binding.contentLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.note))
        binding.subtitleText.hide()
    }

    override fun showAcknowledgementError() {
        binding.contentLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.accent20))
        binding.subtitleText.show()
    }

    /**
     * Setting isChecked to false fires the checked-change listener if the box was ticked.
     */
    override fun clearCheckbox() {
        binding.selectCheckBox.isChecked = false
    }

    override fun isOptInChecked(): Boolean {
        return binding.selectCheckBox.isChecked
    }
}
