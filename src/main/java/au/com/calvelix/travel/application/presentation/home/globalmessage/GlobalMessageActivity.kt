/*
 * Hosts the global message screen. It inflates the layout, checks that each required child view
 * exists, wraps the views in a binding and forwards taps to GlobalMessagePresenter, logging
 * analytics before each action. The presenter fills the screen by calling this activity's
 * GlobalMessageView overrides, and it asks the checkbox state only when dismissing. The presenter
 * is built by hand in injectDependencies, and it must be assigned before onCreate's body reads it.
 * The close button, back, DISMISS actions and opening the trip planner each end in
 * presenter.dismiss, which saves the don't-show-again choice.
 */
package au.com.calvelix.travel.application.presentation.home.globalmessage

import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import toolbar.BaseActivity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.models.MessageAction
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerOverlayActivity
import app.binding.DetailFormBinding
import billing.NewTripPresenter as NewTripComponent
import app.functional.setOnSafeClickListener
import app.location3.LocationTracker
import mvp.Presenter
import app.navigation.AppNavigator
import app.session.ActionBarHost
import app.analytics3.ToolbarController as ToolbarComponent
import java.util.Locale
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class GlobalMessageActivity : BaseActivity(), GlobalMessagePresenter.GlobalMessageView, ActionBarHost {

    /**
     * The field is marked for injection but is assigned by hand in injectDependencies. Because it
     * is lateinit, reading it before that assignment throws.
     */
    @Inject
    lateinit var presenter: GlobalMessagePresenter

    /**
     * Set once in onCreate. Every show method and click handler reads it, so none of them may run
     * before the layout is bound.
     */
    lateinit var binding: DetailFormBinding

    override fun providePresenter(): Presenter = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_global_message, null, false)
        // Builds the error for an absent child and names it by resource name, so a layout without
        // btn_close fails here rather than at a later null dereference.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val btnClose = ViewBindings.findChildViewById<ImageButton>(view, R.id.btn_close)
            ?: throw missingView(R.id.btn_close)
        val btnPrimaryAction = ViewBindings.findChildViewById<Button>(view, R.id.btn_primary_action)
            ?: throw missingView(R.id.btn_primary_action)
        val btnSecondaryAction = ViewBindings.findChildViewById<Button>(view, R.id.btn_secondary_action)
            ?: throw missingView(R.id.btn_secondary_action)
        val checkBox = ViewBindings.findChildViewById<AppCompatCheckBox>(view, R.id.check_box)
            ?: throw missingView(R.id.check_box)
        // Required by the layout but not kept in the binding.
        ViewBindings.findChildViewById<TextView>(view, R.id.global_message_image_view)
            ?: throw missingView(R.id.global_message_image_view)
        val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.global_message_image_view_2)
            ?: throw missingView(R.id.global_message_image_view_2)
        val firstTextView = ViewBindings.findChildViewById<TextView>(view, R.id.global_message_first_text_view)
            ?: throw missingView(R.id.global_message_first_text_view)
        val secondTextView = ViewBindings.findChildViewById<TextView>(view, R.id.global_message_second_text_view)
            ?: throw missingView(R.id.global_message_second_text_view)
        val txtTertiaryAction = ViewBindings.findChildViewById<TextView>(view, R.id.txt_tertiary_action)
            ?: throw missingView(R.id.txt_tertiary_action)
        val viewContainerDontShowAgain = ViewBindings.findChildViewById<LinearLayout>(view, R.id.view_container_dont_show_again)
            ?: throw missingView(R.id.view_container_dont_show_again)

        // The view is inflated without a parent, so its root must itself be a ConstraintLayout, or
        // this cast throws ClassCastException.
        val root = view as ConstraintLayout
        binding = DetailFormBinding(
            root, btnClose, btnPrimaryAction, btnSecondaryAction, checkBox, imageView,
            firstTextView, secondTextView, txtTertiaryAction, viewContainerDontShowAgain
        )
        setContentView(root)

        // Gives the checkbox its first accessibility description, matching the state the layout
        // starts in.
        presenter.updateDontShowAgainLabel(binding.checkBox.isChecked)
        // The close tap is tracked before dismissing. The dismissal also saves the opt-out if the
        // box is checked.
        binding.imageButton.setOnSafeClickListener {
            presenter.analyticsComponent.trackCloseTapped()
            presenter.dismiss()
        }
        binding.primaryButton.setOnSafeClickListener {
            // The title is read at tap time from the presenter's message, which exists only after
            // the presenter's onCreate has assigned it.
            val primaryActionTitle = presenter.globalMessage.primaryAction.title
            presenter.analyticsComponent.trackPrimaryActionTapped(primaryActionTitle)
            presenter.handleAction(presenter.globalMessage.primaryAction)
        }
        binding.secondaryButton.setOnSafeClickListener {
            val secondaryActionTitle = presenter.globalMessage.secondaryAction.title
            presenter.analyticsComponent.trackSecondaryActionTapped(secondaryActionTitle)
            presenter.handleAction(presenter.globalMessage.secondaryAction)
        }

        // The tertiary action is a TextView but follows the same order as the buttons: track
        // first, then handle.
        binding.thirdTextView.setOnSafeClickListener {
            val tertiaryAction = presenter.globalMessage.tertiaryAction.title
            presenter.analyticsComponent.trackTertiaryActionTapped(tertiaryAction)
            presenter.handleAction(presenter.globalMessage.tertiaryAction)
        }

        // A tap anywhere on the row flips the checkbox. The description is refreshed straight
        // after, so unchecked becomes checked together with the checked suffix.
        binding.linearLayout.setOnSafeClickListener {
            binding.checkBox.isChecked = !binding.checkBox.isChecked
            presenter.updateDontShowAgainLabel(binding.checkBox.isChecked)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the toolbar expands again after returning
        // from another screen.
        presenter.toolbarComponent.expand()
    }

    /**
     * super is not called, so back does not finish the activity here. It goes through the same
     * presenter dismissal as the close button.
     */
    override fun onBackPressed() {
        presenter.dismiss()
    }

    /**
     * Builds the presenter from the application component; every later use of presenter depends on
     * this having run.
     */
    override fun injectDependencies() {
        val applicationComponent = (application as App).getAppComponent()

        // Objects the component setup creates without using them further.
        ArrayList<Any>()
        LocationTracker(this)
        LinkedHashMap<Any, Any>()
        LinkedHashMap<Any, Any>()

        // The presenter's view comes from GlobalMessageFactory given a holder that wraps this
        // activity. DoubleCheck.provider wraps the factory, and get is called only once here.
        val viewHolder = GlobalMessageViewHolder(this)
        val globalMessageView =
            DoubleCheck.provider(GlobalMessageFactory(viewHolder)).get() as GlobalMessagePresenter.GlobalMessageView
        val toolbarComponent = ToolbarComponent(this)
        val resourcesSurface = applicationComponent.resourcesSurface()
        val navigationSurface = AppNavigator(this)
        val configRepository = applicationComponent.applicationConfigStore()
        // Throws NullPointerException here if the component yields no config store, before
        // NewTripComponent is built from it.
        Preconditions.checkNotNull(configRepository)
        val applicationConfigUsecaseFactory = NewTripComponent(configRepository)
        val analyticsComponent = applicationComponent.analyticsComponent()
        Preconditions.checkNotNull(analyticsComponent)

        // Arguments follow the presenter's constructor order: view, toolbar, resources, navigator,
        // config factory, analytics.
        presenter = GlobalMessagePresenter(
            globalMessageView,
            toolbarComponent,
            resourcesSurface,
            navigationSurface,
            applicationConfigUsecaseFactory,
            analyticsComponent
        )
    }

    /**
     * Text and content description are kept identical, so accessibility services read exactly the
     * text shown.
     */
    override fun showContent(content: String) {
        binding.firstTextView.text = content
        binding.firstTextView.contentDescription = content
    }

    override fun showHeader(header: String) {
        binding.secondTextView.text = header
        binding.secondTextView.contentDescription = header
    }

    override fun showError(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    /**
     * The button is made visible only when the presenter has a non-null primary action to pass in.
     */
    override fun showPrimaryAction(primaryAction: MessageAction) {
        binding.primaryButton.visibility = View.VISIBLE
        binding.primaryButton.text = primaryAction.title
    }

    override fun showSecondaryAction(secondaryAction: MessageAction) {
        binding.secondaryButton.visibility = View.VISIBLE
        binding.secondaryButton.text = secondaryAction.title
        binding.secondaryButton.contentDescription =
            secondaryAction.title.lowercase(Locale.US)
    }

    override fun showTertiaryAction(tertiaryAction: MessageAction) {
        binding.thirdTextView.visibility = View.VISIBLE
        binding.thirdTextView.text = tertiaryAction.title
    }

    override fun showIcon(iconResId: Int) {
        // getDrawable resolves the resource against this activity's theme.
        binding.imageView.setImageDrawable(getDrawable(iconResId))
    }

    override fun showDontShowAgain() {
        binding.linearLayout.visibility = View.VISIBLE
    }

    /**
     * The presenter queries this at dismissal to decide whether to save the opt-out.
     */
    override fun isDontShowAgainChecked(): Boolean = binding.checkBox.isChecked

    override fun setDontShowAgainDescription(contentDescription: String) {
        binding.linearLayout.contentDescription = contentDescription
    }

    override fun openTripPlanner() {
        val intent = Intent(baseContext, TripPlannerOverlayActivity::class.java)
        startActivity(intent)
        // Dismissing right after starting the planner runs the same opt-out save and navigator
        // refresh as the close button.
        presenter.dismiss()
    }
}
