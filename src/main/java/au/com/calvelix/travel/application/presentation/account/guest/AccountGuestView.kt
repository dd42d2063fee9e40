/*
 * Shows the guest account screen by inflating a layout with register and sign-in buttons and
 * wiring their clicks to the injected presenter. The listeners are set in init, before
 * setComponent injects the presenter, so the lambdas read presenter only when a button is tapped,
 * and setComponent must run before any click. A register tap starts a request whose subscription
 * is held in presenter.disposables, which onViewRemoved and onDetachedFromWindow clear.
 */
package au.com.calvelix.travel.application.presentation.account.guest

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import au.com.calvelix.travel.application.presentation.home.signin.SignInActivity

import javax.inject.Inject

import callbacks.PresenterCallback

import injection.AccountComponent

import app.functional.setOnSafeClickListener as setClickListener

import guestaccount.AccountGuestPresenter

class AccountGuestView(
    context: Context,
    attributeSet: AttributeSet?
) : LinearLayout(context, attributeSet) {

    /**
     * Declared above init so the map already exists when init calls findCachedView; a property
     * declared after init would still be unset there.
     */
    private val viewCache = mutableMapOf<Int, View>()

    init {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(au.com.calvelix.travel.R.layout.activity_opal_account_signin_splash, this, true)

        (findCachedView(au.com.calvelix.travel.R.id.opal_account_register) as Button?)?.setClickListener {
            presenter.analytics.trackRegisterTapped()
            // Kept in presenter.disposables so onDetachedFromWindow can cancel the registration request
            // if it is still pending.
            presenter.disposables.add(
                presenter.registerUseCase.execute(presenter.configRepository.getConfig().getRegistrationUrl())
                    .subscribe(androidx.core.view.a_2(presenter, 5), PresenterCallback(presenter, 4))
            )
        }

        (findCachedView(au.com.calvelix.travel.R.id.opal_account_sign_in) as Button?)?.setClickListener {
            presenter.analytics.trackSignInTapped()
            SignInActivity.start(presenter.navigator.activity, null)
        }
    }

    @Inject
    lateinit var presenter: AccountGuestPresenter

    fun setComponent(accountComponent: AccountComponent) {
        accountComponent.inject(this)
    }

    // Looks up a view by id, caching only views that were found.
    private fun findCachedView(id: Int): View? {
        // Example: the first lookup of an id misses the map, calls findViewById and stores the
        // view, and later lookups return it directly. A missing id returns null and is never
        // stored, so each later call searches again.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
        presenter.disposables.clear()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The check lets the view detach without throwing UninitializedPropertyAccessException
        // when setComponent was never called.
        if (::presenter.isInitialized) {
            presenter.disposables.clear()
        }
    }
}
