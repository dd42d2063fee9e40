package au.com.calvelix.travel.application.presentation.newtrip.galretor.common.refresh

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import app.galretor.ServiceDetailsComponent
import app.galretor.internal.GalreTorComponent
import app.relativetime.formatAgo
import au.com.calvelix.travel.R
import javax.inject.Inject
import org.joda.time.DateTime

/**
 * The "updated ... ago" bar of the departure results and the service details. The presenter is
 * injected through setGalreTorComponent or setServiceDetailsComponent before anything is shown.
 */
class GalreTorResultsRefreshView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    GalreTorResultsRefreshPresenter.View {

    @Inject
    lateinit var presenter: GalreTorResultsRefreshPresenter

    private val lastUpdatedText = TextView(context).also { addView(it) }

    private var lastUpdated: DateTime? = null

    fun setGalreTorComponent(component: GalreTorComponent?) {
        component?.injectRefreshView(this)
        presenter.view = this
    }

    fun setServiceDetailsComponent(component: ServiceDetailsComponent?) {
        component?.injectRefreshView(this)
        presenter.view = this
    }

    /**
     * Shows when the results were last loaded; announce also reads the text out to screen
     * readers.
     */
    fun showLastUpdated(time: DateTime?, announce: Boolean, isRealTimeUpdate: Boolean, invalidate: Boolean) {
        lastUpdated = time
        presenter.onLastUpdated(time)
        if (announce && time != null) {
            announceForAccessibility(lastUpdatedText.text)
        }
    }

    override fun refresh() {
        val time = lastUpdated ?: return
        lastUpdatedText.text = presenter.resources.getString(
            R.string.home_services_last_updated_label,
            time.formatAgo(presenter.resources)
        )
    }

    override fun reset() {
        lastUpdated = null
        lastUpdatedText.text = null
    }

    override fun stopCountdown() {
        presenter.scheduler?.shutdownNow()
        presenter.scheduler = null
    }
}
