/*
 * Shows the other-information menu, whose three rows open the about, terms-of-use and
 * privacy-policy screens. Row clicks go through the injected presenter's viewSurface to the
 * OtherInfoView methods, which start each screen with startForResultSameLayer. The presenter comes
 * from an injector built lazily on the first injectDependencies call. initViews must inflate the
 * binding before it wires the listeners.
 */
package au.com.calvelix.travel.application.presentation.otherinfo

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.help.abouttransportnsw.AboutTransportActivity
import au.com.calvelix.travel.application.presentation.help.privacypolicy.PrivacyPolicyActivity
import au.com.calvelix.travel.application.presentation.help.termsofuse.TermsOfUseActivity
import app.binding.MenuPanelBinding
import app.functional.setOnSafeClickListener
import app.location3.LocationTracker
import dagger.internal.DoubleCheck
import javax.inject.Provider
import app.session.ActionBarHost
import toolbar.BaseActivity
import java.util.ArrayList
import java.util.LinkedHashMap
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class OtherInfoActivity : BaseActivity(), ActionBarHost, OtherInfoPresenter.OtherInfoView
{
	// region Dependencies

	@Inject
	lateinit var presenter: OtherInfoPresenter

	// endregion

	// region View Binding

	private lateinit var binding: MenuPanelBinding

	// endregion

	// region Activity Lifecycle

	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_other_info)
		// the toolbar names the screen (the app's name is the activity's label)
		setTitle(R.string.more_row_other_info)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean
	{
		// The toolbar Up button closes this screen and returns true to mark the event handled; any
		// other item goes to the base class.
		if (item.itemId == android.R.id.home)
		{
			finish()
			return true
		}

		return super.onOptionsItemSelected(item)
	}

	// endregion

	// region View Presenter Communication

	override fun openAboutTransport()
	{
		startForResultSameLayer(Intent(this@OtherInfoActivity, AboutTransportActivity::class.java))
	}

	override fun openTermsOfUse()
	{
		// Only the terms screen gets an extra, which selects its flow; the other two screens are
		// started with a bare intent.
		val intent = Intent(this@OtherInfoActivity, TermsOfUseActivity::class.java)
			.putExtra("EXTRA_TERMS_OF_USE_FLOW", TermsOfUseActivity.TermsOfUseFlow.FLOW_OTA_TERMS_OF_USE)

		startForResultSameLayer(intent)
	}

	override fun openPrivacyPolicy()
	{
		startForResultSameLayer(Intent(this@OtherInfoActivity, PrivacyPolicyActivity::class.java))
	}

	// endregion

	// region Injection

	override fun injectDependencies() = component.value.inject(this)

	// Built once on first access, so repeated injectDependencies calls reuse the same injector.
	private val component = lazy<OtherInfoInjector>()
	{
		(application as App).appComponent

		// Created but not kept by the injector
		ArrayList<Any>()
		LocationTracker(this)
		LinkedHashMap<Any, Any>()
		LinkedHashMap<Any, Any>()

		// The module wraps this activity as the OtherInfoView.
		val module = OtherInfoViewModule(this)
		// DoubleCheck.provider makes every later get return the one instance the factory first
		// creates; the cast to Provider<OtherInfoView> is unchecked.
		OtherInfoInjector().apply {
			@Suppress("UNCHECKED_CAST")
			provider = DoubleCheck.provider(OtherInfoStateFactory(module)) as Provider<OtherInfoPresenter.OtherInfoView>
		}
	}

	// endregion

	override fun initViews()
	{
		// The binding is attached into the menuContentName container. It must be set before the
		// listeners below, because reading an unset lateinit property throws.
		binding = MenuPanelBinding.inflate(layoutInflater, findViewById<ViewGroup>(R.id.menuContentName), true)

		super.initViews()

		//Set listeners
		binding.otherInfoAboutTransport.setOnSafeClickListener {
			// Clicks call whatever OtherInfoView the presenter holds, not this activity's methods
			// directly.
			presenter.viewSurface.openAboutTransport()
		}

		binding.otherInfoPrivacyPolicy.setOnSafeClickListener {
			presenter.viewSurface.openPrivacyPolicy()
		}

		binding.otherInfoTermsOfUse.setOnSafeClickListener {
			presenter.viewSurface.openTermsOfUse()
		}
	}


}
