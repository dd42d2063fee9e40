package au.com.calvelix.travel.application.presentation.cpc.registration.entrypoint

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings

import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R

import app.binding.ActionBarBinding
import app.di8.ActivityComponents
import app.functional.setOnSafeClickListener
import app.session.ActionBarHost
import toolbar.BaseToolbarActivity

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class SnswCpcRegistrationMoreInfoActivity : BaseToolbarActivity(), MoreInfoPresenter.MoreInfoView, ActionBarHost {
    @Inject
    lateinit var presenter: MoreInfoPresenter


    lateinit var binding: ActionBarBinding

    /**
     * Builds the presenter with this activity as its view surface.
     */
    override fun injectDependencies() {
        App.getTripSearchSubcomponent(application as App)
        // Fails early when the activity module is missing.
        val module: ActivityComponents = activityModule
        presenter = MoreInfoPresenter(this)
    }

    /**
     * Inflates the info page into the container, checks that every view of the layout exists,
     * builds the binding, then wires both buttons.
     */
    override fun bindViews() {
        super.bindViews()
        val group = findViewById<ViewGroup>(2131297532)!!
        // With attachToRoot false, inflate returns the layout root itself, which is then added to
        // the group explicitly.
        val view = layoutInflater.inflate(R.layout.page_opal_cpc_snsw_info, group, false)
        group.addView(view)
        // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
        val root = view as ConstraintLayout

        // Every view of the layout is required; the first missing one is reported.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Views without a variable are looked up only to enforce their presence. A missing one
        // throws NullPointerException naming its resource.
        ViewBindings.findChildViewById<LinearLayout>(view, 2131298401) ?: missingView(2131298401)
        val closeBtn = ViewBindings.findChildViewById<ImageButton>(view, 2131298415) ?: missingView(2131298415)
        val ctaBtn = ViewBindings.findChildViewById<Button>(view, 2131298416) ?: missingView(2131298416)
        ViewBindings.findChildViewById<TextView>(view, 2131298417) ?: missingView(2131298417)
        ViewBindings.findChildViewById<TextView>(view, 2131298418) ?: missingView(2131298418)
        ViewBindings.findChildViewById<ImageView>(view, 2131298419) ?: missingView(2131298419)
        ViewBindings.findChildViewById<TextView>(view, 2131298420) ?: missingView(2131298420)
        ViewBindings.findChildViewById<TextView>(view, 2131298421) ?: missingView(2131298421)
        ViewBindings.findChildViewById<TextView>(view, 2131298422) ?: missingView(2131298422)
        ViewBindings.findChildViewById<ImageView>(view, 2131298423) ?: missingView(2131298423)
        ViewBindings.findChildViewById<TextView>(view, 2131298424) ?: missingView(2131298424)
        ViewBindings.findChildViewById<NestedScrollView>(view, 2131298425) ?: missingView(2131298425)
        val firstSeparator = ViewBindings.findChildViewById<View>(view, 2131298426) ?: missingView(2131298426)
        val secondSeparator = ViewBindings.findChildViewById<View>(view, 2131298427) ?: missingView(2131298427)
        ViewBindings.findChildViewById<TextView>(view, 2131298428) ?: missingView(2131298428)

        // The binding and the up-navigation flag are set before setupToolbar and setupViews run.
        binding = ActionBarBinding(root, closeBtn, ctaBtn, firstSeparator, secondSeparator)
        setHomeAsUpEnabled(true)

        setupToolbar()
        setupViews()

        // The close and call-to-action buttons have the same effect: both dismiss the view through
        // the presenter.
        binding.imageButton.setOnSafeClickListener {
            presenter.viewSurface.onDismiss()
        }
        binding.button.setOnSafeClickListener {
            presenter.viewSurface.onDismiss()
        }
    }

    override fun onDismiss() {
        finish()
    }
}
