/*
 * Splash screen that offers two sign-in routes and implements the presenter's view contract. The
 * first button starts LanteRoSignInActivity for a result, and a successful result is passed to the
 * presenter. The second button asks the presenter to show the bottom sheet, which calls back into
 * openSnswLoginWebView to start the other sign-in. One lazily built LanteRoInjector serves both
 * injection and the sheet's builder. Back and Up go through presenter.close.
 */
package au.com.calvelix.travel.application.presentation.more.lantero

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.snswlogin.SnswFirstNameLastNameActivity
import au.com.calvelix.travel.application.presentation.more.lantero.signin.LanteRoSignInActivity
import app.binding.ScrollProgressBinding
import app.functional.hide
import app.functional.openUrl
import app.functional.setOnSafeClickListener
import app.functional.show
import app.launcher.MainActivityIntents
import mvp.Presenter
import app.session.ActionBarHost
import app.signin.callbacks.Origin
import app.bribemex.BribeMexFragment
import au.com.calvelix.travel.application.presentation.more.lantero.LanteRoInjector
import toolbar.BaseActivity
import javax.inject.Inject

class LanteRoSigninSplashActivity : BaseActivity(),
    LanteRoSigninPresenter.LanteRoSigninView,
    ActionBarHost {

    @Inject
    lateinit var presenter: LanteRoSigninPresenter

    /**
     * Created on first access. inject() and signInSheetLazy share this one instance.
     */
    private val componentLazy: Lazy<LanteRoInjector> = lazy {
        LanteRoInjector(getActivityModule(), (application as App).appComponent, this)
    }

    /**
     * The same fragment instance is reused each time the sheet is shown.
     */
    private val signInSheetLazy: Lazy<BribeMexFragment> = lazy {
        BribeMexFragment().apply {
            builder = componentLazy.value.signinComponentBuilder()
            origin = Origin.MORE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scrolling_logo_and_buttons)
    }

    override fun inject() {
        componentLazy.value.inject(this)
    }

    lateinit var binding: ScrollProgressBinding
    /**
     * Inflates the binding into container_layout before calling super.bindViews. The progress
     * methods use binding, so they depend on this having run.
     */
    override fun bindViews() {
        val root = findViewById<ViewGroup>(R.id.container_layout)
        binding = ScrollProgressBinding.inflate(layoutInflater, root, true)
        super.bindViews()

        with(binding) {
            iconView.setImageResource(R.drawable.ic_opalconn_logo)
            firstButton.setOnSafeClickListener { openSignInScreen() }
            titleText.setOnSafeClickListener {
                this@LanteRoSigninSplashActivity.openUrl(resources.getString(R.string.web_url_opal_connect_learn_more))
            }
            secondButton.setOnSafeClickListener { presenter.showSnswLoginSheet() }
        }
    }

    override fun showSnswLoginSheet() {
        // The method reference lets the sheet report the web-view flag, which is forwarded to the
        // presenter.
        signInSheetLazy.value.showSnswBribeMex(supportFragmentManager, ::openSnswLoginWebView)
    }

    private fun openSnswLoginWebView(isWebViewEnabled: Boolean) {
        presenter.openSnswLoginWebView(this, isWebViewEnabled)
    }

    /**
     * The request code here must match the one checked in onActivityResult, or the presenter is
     * never told about a successful sign-in.
     */
    override fun openSignInScreen() {
        startActivityForResult(
            Intent(this@LanteRoSigninSplashActivity, LanteRoSignInActivity::class.java).apply {
                putExtra("OPAL_CONNECT_SIGN_IN_ORIGIN_KEY", Origin.MORE)
            },
            616
        )
    }

    override fun openFirstNameScreen() {
        Intent(this, SnswFirstNameLastNameActivity::class.java).apply {
            // Uses the same event name that the presenter passes to CpcProfileSyncTask.
            putExtra("EVENT_NAME", "ctp_from_more")

        }.also {
            startActivity(it)
        }
    }

    override fun showRegistrationProgress() {
        // Progress bar and content swap visibility, so only one of them shows at a time.
        binding.progressBar.show()
        binding.contentLayout.hide()
    }

    override fun hideRegistrationProgress() {
        binding.progressBar.hide()
        binding.contentLayout.show()
    }

    override fun showToastMessage() {
        // Success is reported by restarting the main activity with the success string, not by
        // showing a toast on this screen.
        MainActivityIntents.startWithForceRecreate(this, getString(R.string.sign_in_success))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results, and any other request code, are ignored.
        if (requestCode == 616 && resultCode == Activity.RESULT_OK) {
            presenter.onSignInActivityResult()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            presenter.close()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * super is not called, so the presenter decides whether the screen closes and refuses while
     * sign-in is running.
     */
    override fun onBackPressed() {
        presenter.close()
    }

    override fun providePresenter(): Presenter {
        return presenter
    }
}
