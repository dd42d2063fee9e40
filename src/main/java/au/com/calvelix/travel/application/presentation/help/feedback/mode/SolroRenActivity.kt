/*
 * Shows eight transport-mode buttons in a grid for a feedback flow and passes the user's choice to
 * SolroRenPresenter. That presenter is given this activity as its SolroRenView and drives the
 * screen through the overridden view methods. injectDependencies builds the presenter by hand.
 * bindViews inflates the grid and fills binding, which onCreate then reads to set each button's
 * label, icon and click listener. The chosen mode is marked by pressed and selected button state.
 * A SolroRenFragment dialog offers the two Opal choices and sends the result to the presenter, and
 * its dismissal re-marks the mode.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.mode

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.annotation.IdRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.gridlayout.widget.GridLayout
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.help.feedback.type.FeedbackTypeActivity
import app.binding.GridBinding
import app.binding.SingleButtonBinding
import app.billing.DialogHelper
import app.di8.ComponentProvider
import app.di8.ProvideSurfaceFactory
import web.CancelButtonListener
import javax.inject.Inject
import mvp.Presenter
import app.navigation.ActivityProvider
import app.navigation.ActivityTaskDispatcher
import app.navigation.AppNavigator
import app.navigation.ImageCompressor
import app.session.ActionBarHost
import toolbar.BaseActivity
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.ToolbarController
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions

class SolroRenActivity : BaseActivity(), SolroRenPresenter.SolroRenView,
    ActionBarHost, SolroRenFragment.DismissListener {

    /**
     * Assigned in bindViews and read in onCreate, so bindViews must run before those reads or the
     * lateinit access throws.
     */
    lateinit var binding: GridBinding

    @Inject
    lateinit var mPresenter: SolroRenPresenter

    /**
     * Holds only the most recent mode dialog, replaced on every setSubtitle call, so the dismiss
     * calls below reach that one instance only.
     */
    private var modeDialog: SolroRenFragment? = null

    override fun getBasePresenter(): Presenter = mPresenter

    /**
     * Each checkNotNull throws NullPointerException as soon as the component returns null, so a
     * missing dependency fails here rather than later inside the presenter.
     */
    override fun injectDependencies() {
        val component = (application as App).appComponent
        val module = SolroRenState()
        module.mode = this
        val activityModule = activityModule()
        // module.mode must be set first, because the provider reads this activity back out of
        // module as the view handed to the presenter.
        val view = (DoubleCheck.provider(ModeProvider(module)) as DoubleCheck<*>).get() as SolroRenPresenter.SolroRenView
        val resourceProvider = component.resourceProvider()
        val analytics = component.analytics()
        Preconditions.checkNotNull(analytics)
        val feedbackRepository = component.feedbackRepository()
        Preconditions.checkNotNull(feedbackRepository)
        val profileRepository = component.profileRepository()
        Preconditions.checkNotNull(profileRepository)
        val appPreferences = component.appPreferences()
        Preconditions.checkNotNull(appPreferences)
        val addressLookup = component.addressLookup()
        Preconditions.checkNotNull(addressLookup)
        val stringSupplier = component.stringSupplier()
        Preconditions.checkNotNull(stringSupplier)
        val appServices = component.appServices()
        Preconditions.checkNotNull(appServices)
        // The six checked dependencies are bundled into one object that the presenter receives as
        // its feedback use cases.
        val feedbackUseCases = DialogHelper(feedbackRepository, addressLookup, appPreferences, profileRepository, stringSupplier, appServices)
        val locationSource = component.locationDataSource()
        Preconditions.checkNotNull(locationSource)
        // SERIAL_EXECUTOR runs submitted tasks one at a time in submission order, so work sent
        // through the dispatcher never overlaps.
        val executor = AsyncTask.SERIAL_EXECUTOR
        val activity = activityModule.activity
        val dispatcher = ActivityTaskDispatcher(activity, executor)
        val announcer = AccessibilityAnnouncer(activity)
        val imageCompressor = ImageCompressor(activity)
        val loadingSurface = ProvideSurfaceFactory.create(activityModule, ActivityProvider(activity))
        val errorSurface = ComponentProvider(activityModule, component).errorPresenter()
        val toolbarController = ToolbarController(activity)
        val navigator = AppNavigator(activity)
        mPresenter = SolroRenPresenter(
            view,
            resourceProvider,
            analytics,
            feedbackUseCases,
            locationSource,
            dispatcher,
            announcer,
            imageCompressor,
            loadingSurface,
            errorSurface,
            toolbarController,
            navigator
        )
    }

    /**
     * Inflates the mode grid into processing_container and wraps its nine required children in
     * binding before the base class continues binding.
     */
    override fun bindViews() {
        val group = findViewById<ViewGroup>(R.id.processing_container)
        val view = layoutInflater.inflate(R.layout.activity_solro_ren, group, false)
        group!!.addView(view)

        // Looks up a required child of the inflated layout, failing with its resource name when missing
        fun requireChild(id: Int): View = ViewBindings.findChildViewById<View>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val firstCell = SingleButtonBinding.bind(requireChild(R.id.first_cell))
        val secondCell = SingleButtonBinding.bind(requireChild(R.id.second_cell))
        val gridLayout = requireChild(R.id.grid_layout) as GridLayout
        val thirdCell = SingleButtonBinding.bind(requireChild(R.id.third_cell))
        val fourthCell = SingleButtonBinding.bind(requireChild(R.id.fourth_cell))
        val fifthCell = SingleButtonBinding.bind(requireChild(R.id.fifth_cell))
        val sixthCell = SingleButtonBinding.bind(requireChild(R.id.sixth_cell))
        val seventhCell = SingleButtonBinding.bind(requireChild(R.id.seventh_cell))
        val eighthCell = SingleButtonBinding.bind(requireChild(R.id.eighth_cell))
        // The root is cast to LinearLayout, so changing the layout's root type breaks this line
        // with a ClassCastException.
        binding = GridBinding(
            view as LinearLayout,
            firstCell,
            secondCell,
            gridLayout,
            thirdCell,
            fourthCell,
            fifthCell,
            sixthCell,
            seventhCell,
            eighthCell
        )
        // Called last so that binding is already set if the base implementation reaches back into
        // this activity.
        super.bindViews()
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_base_toolbar)

        // getDrawable can return null, and bindModeButton accepts that and simply shows no top
        // icon.
        val drawable1 = AppCompatResources.getDrawable(this, R.drawable.solro_ren_drawable1)
        val drawable2 = AppCompatResources.getDrawable(this, R.drawable.solro_ren_drawable2)
        val drawable3 = AppCompatResources.getDrawable(this, R.drawable.solro_ren_drawable3)
        val drawable4 = AppCompatResources.getDrawable(this, R.drawable.solro_ren_drawable4)
        val drawable5 = AppCompatResources.getDrawable(this, R.drawable.solro_ren_drawable5)
        val drawable6 = AppCompatResources.getDrawable(this, R.drawable.solro_ren_drawable6)
        val drawable7 = AppCompatResources.getDrawable(this, R.drawable.solro_ren_drawable7)
        val drawable8 = AppCompatResources.getDrawable(this, R.drawable.solro_ren_drawable8)

        // Cells are not filled in order: the eighth cell gets text_7 with drawable1, and the first
        // cell gets the plain text with drawable3. showSelectedMode and setModeIcon address the
        // same cells by name, so relabelling a cell here needs a matching change there.
        val button1 = binding.eighthCell.button
        bindModeButton(button1, getString(R.string.solro_ren_text_7), drawable1, null)

        val button2 = binding.seventhCell.button
        bindModeButton(button2, getString(R.string.solro_ren_text_6), drawable2, null)

        val button3 = binding.firstCell.button
        bindModeButton(button3, getString(R.string.solro_ren_text), drawable3, null)

        val button4 = binding.thirdCell.button
        bindModeButton(button4, getString(R.string.solro_ren_text_3), drawable4, null)

        val button5 = binding.secondCell.button
        bindModeButton(button5, getString(R.string.solro_ren_text_2), drawable5, null)

        val button6 = binding.fifthCell.button
        val onDemandLabel = getString(R.string.solro_ren_on_demand_label)
        // Only this button gets an explicit content description, and the rest keep whatever the
        // layout gives them.
        bindModeButton(button6, onDemandLabel, drawable6, getString(R.string.solro_ren_content_description))

        val button7 = binding.sixthCell.button
        bindModeButton(button7, getString(R.string.solro_ren_text_5), drawable7, null)

        val button8 = binding.fourthCell.button
        bindModeButton(button8, getString(R.string.solro_ren_text_4), drawable8, null)

    }

    /**
     * While the loading surface is showing, back is ignored entirely. Otherwise, a chosen mode
     * such as "Bus" opens the confirmation dialog, while a null mode or "Opal Service" leaves the
     * screen at once through clearSelection.
     */
    override fun onBackPressed() {
        val presenter = mPresenter
        if (!presenter.mLoadingStateComponent.isLoadingShown) {
            val feedback = presenter.feedback
            val mode = feedback?.mode
            val view = this
            if (mode != null && feedback?.mode != "Opal Service") {
                view.showEmptyState()
            } else {
                view.clearSelection()
            }
        }
    }

    /**
     * The toolbar home arrow goes through the same guarded back logic as the system back key.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    //region View Callbacks

    override fun onOpalServiceHelpSelected() {
        // The presenter is told first and the dialog is closed afterwards; the safe call does
        // nothing when no dialog has been created yet.
        mPresenter.onModeSelected("Opal Service")
        modeDialog?.dismiss()
    }

    override fun onOpalAppHelpSelected() {
        mPresenter.onModeSelected("Opal App")
        modeDialog?.dismiss()
    }

    //endregion

    //region DismissListener

    override fun onDismiss() {
        // Re-marks the presenter's current mode once the dialog closes. A null or unrecognised
        // mode leaves the buttons as they are.
        val presenter = mPresenter
        showSelectedMode(presenter.feedback?.mode)
    }

    //endregion

    //region Interface Methods

    private fun bindModeButton(view: View, text: String, icon: Drawable?, contentDescription: String?) {
        (view as? Button)?.run {
            this.text = text
            setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null)
            if (contentDescription != null) {
                this.contentDescription = contentDescription
            }
            setOnClickListener(app.solroren.TransportModeClickListener(this@SolroRenActivity))
        }
    }

    /**
     * Sets only the pressed state and clears no other button, unlike setModeIcon. Both Opal modes
     * map to the sixth cell, so "Opal App" and "Opal Service" mark the same button.
     */
    fun showSelectedMode(mode: String?) {
        when (mode) {
            "Bus" -> binding.firstCell.button.isPressed = true
            "Ferry" -> binding.secondCell.button.isPressed = true
            "Light Rail" -> binding.thirdCell.button.isPressed = true
            "Metro" -> binding.fourthCell.button.isPressed = true
            "On Demand" -> binding.fifthCell.button.isPressed = true
            "Opal App", "Opal Service" -> binding.sixthCell.button.isPressed = true
            "Regional Train" -> binding.seventhCell.button.isPressed = true
            "Train" -> binding.eighthCell.button.isPressed = true
        }
    }

    /**
     * Asks for confirmation before leaving; both buttons get listeners built with this activity,
     * and the dialog has no neutral choice.
     */
    fun showEmptyState() {
        AlertDialog.Builder(this)
            .setTitle(R.string.solro_ren_title)
            .setMessage(R.string.solro_ren_message)
            .setPositiveButton(R.string.solro_ren_positive_button, app.solroren.SaveFeedbackClickListener(this))
            .setNegativeButton(R.string.solro_ren_negative_button, app.solroren.DeleteFeedbackClickListener(this)).show()
    }

    /**
     * Starts the next step without finishing this activity, so back from there returns here.
     */
    override fun navigateNext() {
        Intent(this, FeedbackTypeActivity::class.java).run {
            startActivity(this)
        }
    }

    /**
     * Clears all eight buttons first so that at most one stays marked. It then looks viewId up in
     * the whole window, and the !! throws when no view has that id.
     */
    override fun setModeIcon(@IdRes viewId: Int) {

        //Clear Current
        setButtonPressedState(binding.eighthCell.button, false)
        setButtonPressedState(binding.seventhCell.button, false)
        setButtonPressedState(binding.firstCell.button, false)
        setButtonPressedState(binding.thirdCell.button, false)
        setButtonPressedState(binding.secondCell.button, false)
        setButtonPressedState(binding.fifthCell.button, false)
        setButtonPressedState(binding.sixthCell.button, false)
        setButtonPressedState(binding.fourthCell.button, false)

        //Set New
        findViewById<Button>(viewId)!!.apply {
            setButtonPressedState(this, true)
        }
    }

    override fun getPresenter(): SolroRenPresenter = mPresenter

    /**
     * Just opens the mode dialog, passing the earlier choice through to it.
     */
    override fun showOpalServiceSelection(previouslySelectedMode: String?) {
        setSubtitle(previouslySelectedMode)
    }

    override fun showOpalService(message: String) {
        // The message is announced only when the accessibility service reports itself enabled, and
        // before the Opal service screen is started.
        val screenReader = mPresenter.mAccessibilityComponent
        if (screenReader.isEnabled()) {
            screenReader.announce(message)
        }
        startActivity(Intent(this, au.com.calvelix.travel.application.presentation.help.feedback.opalservice.FeedbackOpalServiceActivity::class.java))
    }

    /**
     * Confirmation step before the Opal service flow: the positive button gets a listener bound to
     * this activity and the negative one a cancel listener.
     */
    override fun openOpalService() {
        AlertDialog.Builder(this)
            .setTitle(R.string.solro_ren_title_open_opal_service_feedback)
            .setPositiveButton(R.string.solro_ren_positive_button_open_opal_service_feedback, app.solroren.OpalServiceSelectListener(this))
            .setNegativeButton(R.string.solro_ren_negative_button_open_opal_service_feedback, CancelButtonListener())
            .show()
    }

    /**
     * Stores the earlier mode in the fragment's arguments under "EXTRA_PREVIOUSLY_SELECTED_MODE"
     * before the fragment is shown.
     */
    fun setSubtitle(previouslySelectedMode: String?) {
        val args = Bundle()
        args.putString("EXTRA_PREVIOUSLY_SELECTED_MODE", previouslySelectedMode)
        val solroRenFragment = SolroRenFragment()
        solroRenFragment.arguments = args
        modeDialog = solroRenFragment

        // A newly created DialogFragment has no dialog until it is shown, so the left side is null
        // and the block runs. If isShowing ever yields false instead of null, the elvis does not
        // fire and nothing is shown.
        modeDialog?.dialog?.isShowing ?: modeDialog?.run {
            show(supportFragmentManager, SolroRenFragment::class.simpleName)
            val presenter = mPresenter
            presenter.mErrorComponent.clearErrors()
            val screenReader = presenter.mAccessibilityComponent
            if (screenReader.isEnabled()) {
                screenReader.announce(presenter.mResourcesSurface.getString(R.string.solro_ren_subtitle))
            }
        }
    }

    /**
     * Calls the base back handling directly, skipping this class's own onBackPressed and its
     * guard, so no loop occurs.
     */
    fun clearSelection() {
        super.onBackPressed()
    }

    /**
     * Only the fourth cell's button is taken out of the grid. binding still refers to it, so later
     * pressed-state calls on it do not throw but have no visible effect.
     */
    override fun showNewRegistration() {
        binding.gridLayout.removeView(binding.fourthCell.button)
    }

    //endregion


    companion object {

        /**
         * Sets selected and pressed together so both state-based visuals agree; any view that is
         * not a Button is ignored.
         */
        private fun setButtonPressedState(view: View, isSelected: Boolean) {
            (view as? Button)?.run {
                this.isSelected = isSelected
                this.isPressed = isSelected
            }
        }
    }

}
