/*
 * Shows a menu of three account entries inside the base toolbar layout and opens the matching
 * screen for each tap. The injector is built lazily, the menu is inflated into a container and
 * bound in initViews, and taps go through the presenter's viewSurface to the open methods below.
 * Two screens are started for a result, and onActivityResult turns their outcome into a snackbar
 * or a message through the presenter's prompts.
 */
package au.com.calvelix.travel.application.presentation.profilebilling

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.LinearLayout
import app.binding.MenuListBinding2
import app.di8.ActivityComponents
import app.functional.setOnSafeClickListener
import mvp.Presenter
import app.session.ActionBarHost
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.account.billing.BillingDetailsActivity
import au.com.calvelix.travel.application.presentation.account.password.ChangePasswordActivity
import au.com.calvelix.travel.application.presentation.account.personaldetails.PersonalDetailsActivity
import au.com.calvelix.travel.application.presentation.common.views.MenuListElement
import javax.inject.Inject
import toolbar.BaseActivity
import androidx.viewbinding.ViewBindings

class ProfileBillingActivity : BaseActivity(), ActionBarHost, ProfileBillingPresenter.ViewSurface
{
    companion object
    {
        // Each request code pairs a started screen with its branch in onActivityResult, so the
        // codes must stay distinct.
        private const val MY_DETAILS_REQUEST = 1
        private const val BILLING_DETAILS_REQUEST = 2
    }

    @Inject
    lateinit var presenter: ProfileBillingPresenter

    private lateinit var binding: MenuListBinding2
    // Built on first access, so the injector is only created when injectDependencies runs.
    private val localPresenter by lazy {
        (application as App).appComponent
        ProfileBillingInjector(ActivityComponents(this), ViewSurfaceHolder(this))
    }

    override fun getBasePresenter(): Presenter = presenter

    override fun injectDependencies()
    {
        localPresenter.inject(this)
    }

    override fun initViews()
    {
        // The container comes from the content view set in onCreate, and the assertion throws if
        // it is absent. The menu is inflated unattached and then added, so inflate returns the
        // menu's own root.
        val parent = findViewById<ViewGroup>(R.id.processing_container)!!
        val view = layoutInflater.inflate(R.layout.activity_profile_billing, parent, false)
        parent.addView(view)

        // Tracks the id looked up last so that a missing view can be reported
        var missingId = R.id.billing_details
        val billingDetails = ViewBindings.findChildViewById<MenuListElement>(view, missingId)
        if (billingDetails != null)
        {
            missingId = R.id.change_password
            val changePassword = ViewBindings.findChildViewById<MenuListElement>(view, missingId)
            if (changePassword != null)
            {
                missingId = R.id.personal_details
                val personalDetails = ViewBindings.findChildViewById<MenuListElement>(view, missingId)
                if (personalDetails != null)
                {
                    // The cast throws ClassCastException if the layout root is not a LinearLayout;
                    // the base setup runs only after binding is assigned.
                    binding = MenuListBinding2(view as LinearLayout, billingDetails, changePassword, personalDetails)

                    super.initViews()

                    binding.apply {
                        profileBillingPersonalDetails.setOnSafeClickListener { presenter.viewSurface.openPersonalDetails() }
                        profileBillingBillingDetails.setOnSafeClickListener { presenter.viewSurface.openBillingDetails() }
                        profileBillingChangePassword.setOnSafeClickListener { presenter.viewSurface.openChangePassword() }
                    }
                    return
                }
            }
        }

        // Reached only when a lookup returned null, so missingId names the first missing view, for
        // example change_password when billing_details was found.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_toolbar)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        if (item.itemId == android.R.id.home)
        {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        // Only unknown request codes reach the superclass; the two handled here never do, whatever
        // their result.
        when (requestCode)
        {
            // Only RESULT_FIRST_USER shows the snackbar; any other result, RESULT_OK included, is
            // ignored.
            MY_DETAILS_REQUEST -> if (resultCode == Activity.RESULT_FIRST_USER) {
                presenter.prompts.showSnackbar(R.string.profile_billing_view)
            }

            BILLING_DETAILS_REQUEST -> if (resultCode == Activity.RESULT_OK) {
                // A null intent or missing extra becomes an empty string, and showMessage is still
                // called with it.
                val message = data?.getStringExtra("confirmation_message").orEmpty()
                presenter.prompts.showMessage(message)
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun openBillingDetails()
    {
        val intent = BillingDetailsActivity.createIntent(this, 1, null, null)

        startActivityForResult(intent, BILLING_DETAILS_REQUEST)
    }

    override fun openPersonalDetails()
    {
        val intent = Intent(this, PersonalDetailsActivity::class.java)

        startActivityForResult(intent, MY_DETAILS_REQUEST)
    }

    override fun openChangePassword()
    {
        // Started without a request code, so its result never reaches onActivityResult.
        startActivity(Intent(this, ChangePasswordActivity::class.java))
    }
}
