/*
 * Drives the card transactions history screen. It writes the card's last four digits into the
 * shared EditAction state and turns them into header text for the view. It logs a screen view on
 * each resume and disposes its subscriptions on destroy. Other classes, such as the close
 * callback, use the view and analytics directly through its public fields.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory

import androidx.annotation.DrawableRes
import au.com.calvelix.travel.R
import app.contracts.AnalyticsComponent
import app.analytics3.PromptPresenter
import disposables.CompositeDisposable
import app.format.spaceBetweenChars
import mvp.BasePresenter
import app.lantero.signin.LanteRoRepository
import app.analytics3.PromptPresenter as PromptsComponent
import app.ui.ResourceProvider
import javax.inject.Inject

class CpcTransactionsPresenter @Inject constructor(
    val viewSurface: CpcTransactionsView,
    val resourcesSurface: ResourceProvider,
    val cpcUseCaseFactory: LanteRoRepository,
    val analyticsComponent: AnalyticsComponent,
    promptsComponent: PromptsComponent,
    val state: EditAction
) : BasePresenter() {
    /**
     * Exposes the constructor's prompts component as a property typed PromptPresenter, which the
     * PromptsComponent import aliases.
     */
    val promptsComponent: PromptPresenter = promptsComponent

    /**
     * Owned here and disposed in onDestroy, so anything added to it is released along with the
     * screen.
     */
    val disposableDisposer = CompositeDisposable()

    var hasLoaded: Boolean = false
    var hasShown: Boolean = false

    override fun onDestroy() {
        disposableDisposer.dispose()
    }

    override fun onResume() {
        // Logged on every resume, not once, so returning to the screen counts again.
        analyticsComponent.logScreenView(resourcesSurface.getString(R.string.screen_title_transactions))
    }

    fun updateLastFourDigits(lastFourDigits: String?) {
        // Stored before the null check, so a null also clears the digits kept in the shared state.
        state.lastFourDigits = lastFourDigits
        if (lastFourDigits != null) {
            val headerTitle =
                resourcesSurface.getString(R.string.cpc_transaction_history_heading, lastFourDigits)
            val headerSubtitle =
                resourcesSurface.getString(
                    R.string.cpc_transaction_history_heading_summary,
                    lastFourDigits.spaceBetweenChars()
                )
            viewSurface.setHeader(headerTitle, headerSubtitle)
        } else {
            // With no digits, both header lines come from the blank resource rather than a
            // formatted heading.
            val headerTitle = resourcesSurface.getString(R.string.blank)
            val headerSubtitle = resourcesSurface.getString(R.string.blank)
            viewSurface.setHeader(headerTitle, headerSubtitle)
        }
    }

    /**
     * The modes the screen can be opened in; EditAction keeps one of them as its screenMode.
     */
    enum class EditElmeLinContract {
        DEFAULT,
        LINK_CARD_HOME,
        LINK_CARD_TRAVEL_ACTIVITY
    }

    interface CpcTransactionsView {
        fun showLoading()
        fun hideLoading()
        fun showEmptyState()
        fun showErrorState()
        fun close()

        fun showTransactions()
        fun showNoTransactions()
        fun setRefreshEnabled(isEnabled: Boolean)
        fun showRetryButton()
        fun showOfflineMessage()
        fun setHeaderIcon(@DrawableRes iconRes: Int)
        fun setHeader(title: String, subtitle: String)
    }
}
