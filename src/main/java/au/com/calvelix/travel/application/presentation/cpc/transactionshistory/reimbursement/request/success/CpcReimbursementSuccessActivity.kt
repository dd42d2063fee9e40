/*
 * Screen shown after a reimbursement request succeeds. It injects its presenter through a lazily
 * built component, inflates a scrolling text layout, and shows the title and message that the
 * presenter passes back through the View interface. The Done button hands a successful result to
 * the presenter's router, and the system back button is ignored.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.success

import android.os.Bundle
import android.view.ViewGroup
import au.com.calvelix.travel.application.App
import app.binding.ScrollTextBinding2
import app.di7.CpcReimbursementSuccessInjector
import app.functional.setOnSafeClickListener
import injection.SuccessActivityInjector
import javax.inject.Inject
import mvp.Presenter
import app.registration2.AccessibleText
import app.result.ResultCode
import app.session.ActionBarHost
import toolbar.BaseActivity

class CpcReimbursementSuccessActivity : BaseActivity(), ActionBarHost, CpcReimbursementSuccessPresenter.View {
    @Inject
    lateinit var presenter: CpcReimbursementSuccessPresenter

    /**
     * Lazy, so application is cast to App only when injection first needs the component, after the
     * activity is attached, when getApplication() no longer returns null.
     */
    private val component: SuccessActivityInjector by lazy {
        val reimbursementComponent = (application as App).getReimbursementComponent(null)
        CpcReimbursementSuccessInjector(
            reimbursementComponent.appComponent,
            reimbursementComponent,
            getActivityModule(),
            this
        )
    }

    private lateinit var binding: ScrollTextBinding2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.scroll_text)
    }

    override fun setUpViews() {
        // showTitle and showMessage write into binding, so they must not run before this
        // inflation; inflate also attaches the new views to content_holder.
        binding = ScrollTextBinding2.inflate(layoutInflater, findViewById<ViewGroup>(R.id.content_holder), true)
        binding.cpcReimbursementSuccessDoneBtn.setOnSafeClickListener {
            presenter.router.handleFlowResult(ResultCode.SUCCESSFUL)
        }
        super.setUpViews()
        setHomeAsUpEnabled(true)
        configureToolbar()
        initialiseViews()

    }

    override fun injectDependencies() {
        component.inject(this)
    }

    override fun providePresenter(): Presenter = presenter

    override fun showTitle(title: AccessibleText) {
        binding.titleText.run {
            text = title.displayText
            contentDescription = title.contentDescription
        }
    }

    override fun showMessage(message: AccessibleText) {
        binding.bodyText.run {
            text = message.displayText
            contentDescription = message.contentDescription
        }
    }

    /**
     * Leaving out the super call stops the system back button from closing this screen.
     */
    override fun onBackPressed() {
        //Intentionally blank
    }
}
